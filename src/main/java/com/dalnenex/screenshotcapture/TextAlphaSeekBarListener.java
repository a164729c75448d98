/*
 * Changes the preview text's opacity live as the seek bar moves.
 */
package com.dalnenex.screenshotcapture;

import android.widget.SeekBar;

// Text opacity change listener
class TextAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AddTextActivity activity;

    TextAlphaSeekBarListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Divides progress by 255, so 255 gives full opacity and 128 gives about 0.50.
        activity.titleView.setAlpha(progress / 255.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
