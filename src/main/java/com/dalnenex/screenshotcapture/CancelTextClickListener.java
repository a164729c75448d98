/*
 * Discards the text sticker: clears the preview, restores default opacity, background and color,
 * then finishes with RESULT_CANCELED.
 */
package com.dalnenex.screenshotcapture;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

class CancelTextClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    CancelTextClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleView.setText("");
        activity.titleView.clearFocus();
        activity.titleView.setAlpha(255.0f);
        // Moving the bar to 255 also fires TextAlphaSeekBarListener when the value changes, which
        // sets alpha 255/255 = 1.0.
        activity.opacitySeekBar.setProgress(255);
        activity.titleView.setBackgroundColor(Color.TRANSPARENT);
        activity.titleView.setTextColor(Color.BLACK);
        // RESULT_CANCELED: MainActivity acts only on RESULT_OK, so no sticker is added.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
