/*
 * Animation listener: when the animation ends, it removes the activity's current selectedSticker
 * from canvasLayout. The start and repeat callbacks do nothing.
 */
package com.dalnenex.screenshotcapture;

import android.view.animation.Animation;

class AnimationEndRemover implements Animation.AnimationListener {

    final StickerActionHandler handler;

    AnimationEndRemover(StickerActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The sticker is looked up when the animation ends, not when it started.
        MainActivity activity = handler.activity;
        activity.canvasLayout.removeView(activity.selectedSticker);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
