package com.google.android.gms.ads;

// SKELETON: ad stand-in, filled by the start-screens work.
public class InterstitialAd {
}
