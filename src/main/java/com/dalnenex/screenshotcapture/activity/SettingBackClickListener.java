/*
 * Passes taps on the SettingActivity back image to the activity's onBackPressed, which uses the
 * default back handling.
 */
package com.dalnenex.screenshotcapture.activity;

import android.view.View;

class SettingBackClickListener
        implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingBackClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    public void onClick(View view) {
        settingActivity.onBackPressed();
    }
}
