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

    WebViewUrlClient(WebActivity paramWebActivity) {
        activity = paramWebActivity;
    }

    /**
     * Shows the error description as a short toast. The page is not reloaded.
     */
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
        Toast.makeText(activity, paramString1, Toast.LENGTH_SHORT).show();
    }

    /**
     * http and https URLs stay in the WebView, since returning false lets it load them. Any other
     * scheme goes to the system as a VIEW intent, and the load is cancelled, also when no app takes it.
     */
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        if ((paramString.startsWith("http:")) || (paramString.startsWith("https:"))) {
            return false;
        }
        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
        try {
            activity.startActivity(localIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
