package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener (ads are not rebuilt here): the callbacks, named as
 * the app calls them, each doing nothing. a(int) is the failed-load callback.
 */
public class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
