package com.dalnenex.screenshotcapture.activity;

import android.view.View;

/**
 * The settings back arrow behaves like the system back button.
 */
class SettingBackClickListener
        implements View.OnClickListener {
    final SettingActivity settingActivity;

    SettingBackClickListener(SettingActivity paramSettingActivity) {
        settingActivity = paramSettingActivity;
    }

    public void onClick(View paramView) {
        settingActivity.onBackPressed();
    }
}
