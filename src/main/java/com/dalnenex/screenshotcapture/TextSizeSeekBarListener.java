/*
 * Resizes the preview text as the seek bar moves.
 */
package com.dalnenex.screenshotcapture;

import android.util.TypedValue;
import android.widget.SeekBar;

class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AddTextActivity activity;

    TextSizeSeekBarListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is taken as raw pixels, not scaled sp, so progress 40 is 40 px on any screen
        // density.
        activity.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
