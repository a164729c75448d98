package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

// SKELETON: filled by the start-screens work.
public class SplashScreen extends AppCompatActivity {
    ImageView tutorialImage;
    ImageView startButton;
    InterstitialAd interstitialAd;

    void showInterstitialAd() {
    }
}
