package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's interstitial (ads are not rebuilt here): there is no ad server,
 * so each load answers its listener with a failure code and no ad is ever loaded or shown.
 */
public class InterstitialAd {
    /** The failure code that every load answers with: no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdListener listener;

    /**
     * The context is ignored here, whereas the real interstitial uses it to load and show its ads.
     */
    public InterstitialAd(android.content.Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread with ERROR_CODE_NO_FILL. */
    public void loadAd() {
        AdListener target = this.listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }

    /** Never true: nothing is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing. */
    public void show() {
    }
}
