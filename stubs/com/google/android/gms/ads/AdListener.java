package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener (ads are not rebuilt here): the callbacks that the app
 * overrides, each doing nothing.
 */
public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
