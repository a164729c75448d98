package com.google.android.gms.ads;

// SKELETON: ad stand-in, filled by the start-screens work.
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
