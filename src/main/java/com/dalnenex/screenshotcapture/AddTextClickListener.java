/*
 * Opens AddTextActivity from the editor's button so the user can compose a text sticker.
 */
package com.dalnenex.screenshotcapture;

import android.content.Intent;
import android.view.View;

class AddTextClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    AddTextClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request code 111 is the one MainActivity.onActivityResult checks before it turns the
        // returned text into a sticker.
        mainActivity.startActivityForResult(
                new Intent(mainActivity, AddTextActivity.class), 111);
    }
}
