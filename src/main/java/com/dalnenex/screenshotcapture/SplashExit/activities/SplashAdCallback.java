package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.util.Log;

import com.google.android.gms.ads.b_2;

/**
 * Each override calls super first. The a() and a(int) overrides also null the screen's
 * interstitialAd, so later code sees no ad instance.
 */
class SplashAdCallback
        extends b_2 {
    final SplashScreen screen;

    SplashAdCallback(SplashScreen paramSplashActivity) {
        screen = paramSplashActivity;
    }

    public void a() {
        super.a();
        screen.interstitialAd = null;
    }

    public void a(int paramInt) {
        super.a(paramInt);
        screen.interstitialAd = null;
        // paramInt is logged exactly as received.
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + paramInt);
    }

    public void c() {
        super.c();
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    public void d() {
        super.d();
    }

    public void e() {
        super.e();
    }
}
