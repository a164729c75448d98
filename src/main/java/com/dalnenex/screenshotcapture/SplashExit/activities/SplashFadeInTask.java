/*
 * Runnable that ends the splash tutorial: it hides the screen's tutorialImage and shows the
 * startButton, enabled and visible, with a new drawable and a pulsing fade.
 */
package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class SplashFadeInTask
        implements Runnable {
    final SplashScreen screen;

    SplashFadeInTask(SplashScreen screen) {
        this.screen = screen;
    }

    public void run() {
        screen.tutorialImage.setVisibility(View.GONE);
        screen.startButton.setEnabled(true);
        screen.startButton.setVisibility(View.VISIBLE);
        screen.startButton.setImageDrawable(screen.getResources().getDrawable(2131689498));
        // The fade goes from transparent to opaque over 300 ms after a 20 ms offset; REVERSE with
        // INFINITE repeats makes the button pulse 0→1→0 until the animation is cleared.
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(300L);
        animation.setStartOffset(20L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        screen.startButton.startAnimation(animation);
    }
}
