/*
 * Starts the cropper from MainActivity on tap; MainActivity handles its result under request code
 * 203.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class CropClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    CropClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.startCrop();
    }
}
