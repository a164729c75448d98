/*
 * Passes a tap on the editor's back button to MainActivity.onBackPressed, which only calls the
 * platform default.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    BackClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.onBackPressed();
    }
}
