/*
 * Copies the typed text into the preview title, then ends the editing state by hiding the cursor
 * and the keyboard.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class ApplyTextClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    ApplyTextClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleView.setText(activity.textInput.getText().toString());
        activity.textInput.setCursorVisible(false);
        activity.hideKeyboard(activity);
    }
}
