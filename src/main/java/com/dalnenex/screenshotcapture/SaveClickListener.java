/*
 * Saves the edited canvas and then opens sharing.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    SaveClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Deselects first, so the sticker is out of edit mode when saveAndShare draws the canvas
        // into the bitmap.
        mainActivity.clearSelection();
        mainActivity.saveAndShare();
    }
}
