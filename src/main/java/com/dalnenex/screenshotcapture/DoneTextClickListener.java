/*
 * Finishes the text sticker: snapshots the styled preview into FontLoader.sharedBitmap, stores the
 * chosen opacity in FontLoader.alpha, resets the editor and returns RESULT_OK so MainActivity
 * builds an image sticker from those statics.
 */
package com.dalnenex.screenshotcapture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class DoneTextClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    DoneTextClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("Range")
    public void onClick(View view) {
        // Empty text only shows a toast and leaves the screen open with nothing stored.
        if (activity.titleView.length() != 0) {
            AddTextActivity.fontsLoaded = true;
            // Read before the bar is reset to 255 below; progress 128 later keeps each pixel at
            // 128/255 of its alpha.
            FontLoader.alpha = activity.opacitySeekBar.getProgress();

            activity.titleView.setCursorVisible(false);
            // Captured opaque: MainActivity applies FontLoader.alpha to the sticker.
            activity.titleView.setAlpha(255.0f);
            // The capture must come before the reset, or the snapshot would show blank text.
            FontLoader.sharedBitmap = activity.captureScreenshot(activity.canvasScroll);
            FontLoader.sharedBitmap = activity.cropToContent(FontLoader.sharedBitmap);

            // Reset UI states
            activity.titleView.setText("");
            activity.titleView.clearFocus();
            activity.opacitySeekBar.setProgress(255);
            activity.titleView.setBackgroundColor(Color.TRANSPARENT);
            activity.titleView.setTextColor(Color.BLACK);
            activity.titleView.setHintTextColor(Color.BLACK);

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, "Please enter Text", Toast.LENGTH_SHORT).show();
        }
    }
}
