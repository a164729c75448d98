/*
 * Deselects the current sticker on any touch of the canvas background.
 */
package com.dalnenex.screenshotcapture;

import android.view.MotionEvent;
import android.view.View;

class CanvasTouchListener implements View.OnTouchListener {
    final MainActivity mainActivity;

    CanvasTouchListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mainActivity.clearSelection();
        // Returning false leaves the event unconsumed, so the canvas view's own touch handling
        // still runs.
        return false;
    }
}
