/*
 * Posts the frame animation at once and the start button's fade-in 3600 ms later on the main
 * thread, while an interstitial loads for showInterstitialAd.
 */
package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnenex.screenshotcapture.R;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: plays the tutorial frames, then reveals the start button; loads an interstitial.
 */
public class SplashScreen extends AppCompatActivity {
    ImageView tutorialImage;
    ImageView startButton;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        tutorialImage = findViewById(R.id.splash_tutorial_image);
        startButton = findViewById(R.id.splash_start_button);
        // Disabled at first, so taps before the fade-in task runs do nothing.
        startButton.setEnabled(false);
        startButton.setOnClickListener(new SplashStartListener(this));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SplashFrameAnimationTask(this));
        handler.postDelayed(new SplashFadeInTask(this), 3 * 1200);
        interstitialAd = new InterstitialAd(this);
        // The listener is set before loading, so no load event is missed.
        interstitialAd.setAdListener(new SplashAdCallback(this));
        interstitialAd.loadAd();
    }

    /** Shows the interstitial when one has loaded. */
    void showInterstitialAd() {
        // If the ad has not finished loading, nothing happens, so an early call just shows no ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
