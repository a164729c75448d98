/*
 * Handles sticker events for a MainActivity. Removal drops the selected sticker from stickerViews
 * and animates it, and AnimationEndRemover takes it off the canvas. Raising moves a sticker to the
 * end of stickerViews. Selection moves edit mode from the selected text and sticker to the new
 * sticker.
 */
package com.dalnenex.screenshotcapture;

import sticker.ImageStickerView;

class StickerActionHandler implements ImageStickerView.StickerListener {

    final MainActivity activity;

    StickerActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerRemoved() {
        // The list entry goes at once; the view stays on the canvas until the animation ends.
        activity.stickerViews.remove(activity.selectedSticker);
        activity.selectedSticker.startAnimation(activity.fadeInAnimation);
        // The listener is set just after startAnimation.
        activity.fadeInAnimation.setAnimationListener(new AnimationEndRemover(this));
    }

    @Override
    public void onStickerRaised(ImageStickerView raisedSticker) {
        int index = activity.stickerViews.indexOf(raisedSticker);
        // A sticker that is already last stays where it is.
        if (index == activity.stickerViews.size() - 1) return;

        // Size minus one equals the list size after the removal, so the sticker goes to the top.
        int lastIndex = activity.stickerViews.size() - 1;
        activity.stickerViews.add(lastIndex, activity.stickerViews.remove(index));
    }

    @Override
    public void onStickerSelected(ImageStickerView sticker) {
        if (activity.selectedText != null) {
            activity.selectedText.setInEdit(false);
        }
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setInEdit(false);
        }
        activity.selectedSticker = sticker;
        activity.selectedSticker.setInEdit(true);
    }
}
