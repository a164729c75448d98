package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebViewUrlClient
        extends WebViewClient {
    final WebActivity activity;

    WebViewUrlClient(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the error description as a short toast. The page is not reloaded.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }

    /**
     * http and https URLs stay in the WebView, since returning false lets it load them. Any other
     * scheme goes to the system as a VIEW intent, and the load is cancelled, also when no app takes it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if ((url.startsWith("http:")) || (url.startsWith("https:"))) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
