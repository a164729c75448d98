/*
 * Builds a WebView as the whole screen and loads the intent's data URI into it.
 */
package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page given as the intent's data in a WebView.
 */
public class WebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Set before loading, so the first page already goes through WebViewUrlClient.
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.loadUrl(getIntent().getDataString());
    }
}
