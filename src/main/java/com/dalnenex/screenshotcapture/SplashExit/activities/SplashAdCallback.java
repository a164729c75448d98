package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Each override calls super first. onAdClosed and onAdFailedToLoad also null the screen's
 * interstitialAd, so later code sees no ad instance.
 */
class SplashAdCallback
        extends AdListener {
    final SplashScreen screen;

    SplashAdCallback(SplashScreen screen) {
        this.screen = screen;
    }

    public void onAdClosed() {
        super.onAdClosed();
        screen.interstitialAd = null;
    }

    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        screen.interstitialAd = null;
        // errorCode is logged exactly as received.
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
    }

    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    public void onAdOpened() {
        super.onAdOpened();
    }

    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
