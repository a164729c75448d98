/*
 * Click handler for the splash start button. Both branches open FirstSplashActivity and finish the
 * splash screen, and when SharedImageState.isEnabled returns true the screen is also asked to show
 * its interstitial ad.
 */
package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.content.Intent;
import android.view.View;

import util.SharedImageState;

class SplashStartListener
        implements View.OnClickListener {
    final SplashScreen screen;

    SplashStartListener(SplashScreen screen) {
        this.screen = screen;
    }

    public void onClick(View view) {
        boolean adEnabled = SharedImageState.isEnabled(screen);
        if (adEnabled) {
            Intent i = new Intent(screen, FirstSplashActivity.class);
            screen.startActivity(i);
            screen.finish();
            // This call comes after startActivity and finish, so the ad request is made while the
            // screen is already finishing.
            screen.showInterstitialAd();
        } else {
            Intent intent = new Intent(screen, FirstSplashActivity.class);
            screen.startActivity(intent);
            screen.finish();
        }
    }
}
