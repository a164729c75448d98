/*
 * On tap of the edit control, shows the confirm icon and the text cursor so the user can type
 * again.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class EditTextClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    EditTextClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmIcon.setVisibility(View.VISIBLE);
        activity.textInput.setCursorVisible(true);
    }
}
