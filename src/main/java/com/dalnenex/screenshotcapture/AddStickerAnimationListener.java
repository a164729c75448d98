package com.dalnenex.screenshotcapture;

import android.view.animation.Animation;

// SKELETON: filled by the editor work.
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
