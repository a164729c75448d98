/*
 * Runnable that plays a three-frame animation once in the screen's tutorialImage, with each frame
 * shown for 1200 ms.
 */
package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.graphics.drawable.AnimationDrawable;

class SplashFrameAnimationTask
        implements Runnable {
    final SplashScreen screen;

    SplashFrameAnimationTask(SplashScreen screen) {
        this.screen = screen;
    }

    public void run() {
        AnimationDrawable frames = new AnimationDrawable();
        frames.addFrame(screen.getResources().getDrawable(2131689504), 1200);
        frames.addFrame(screen.getResources().getDrawable(2131689490), 1200);
        frames.addFrame(screen.getResources().getDrawable(2131689505), 1200);
        // As a one-shot, the drawable stops on the last frame, so the sequence lasts 3 × 1200 =
        // 3600 ms and does not loop.
        frames.setOneShot(true);
        screen.tutorialImage.setImageDrawable(frames);
        frames.start();
    }
}
