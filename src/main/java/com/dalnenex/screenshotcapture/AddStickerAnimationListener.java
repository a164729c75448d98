/*
 * Does nothing on the start, end or repeat of the animation; it only keeps the MainActivity passed
 * in, which none of the three callbacks reads.
 */
package com.dalnenex.screenshotcapture;

import android.view.animation.Animation;

/** Listens to a new sticker's fade-in: addSticker lists and selects the sticker first, so no end of it needs a step. */
class AddStickerAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    AddStickerAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
