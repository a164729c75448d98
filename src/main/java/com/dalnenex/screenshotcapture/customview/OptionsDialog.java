package com.dalnenex.screenshotcapture.customview;

import android.app.Activity;
import android.app.AlertDialog;

// SKELETON: filled by the main-screen work.
public class OptionsDialog {
    public AlertDialog create(Activity activity) {
        return new AlertDialog.Builder(activity).create();
    }
}
