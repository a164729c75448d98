/*
 * Builds a single-choice dialog over countdown_options and writes the pick to the default shared
 * preferences under countdown_option_key.
 */
package com.dalnenex.screenshotcapture.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.dalnenex.screenshotcapture.R;

import helper.CaptureSettings;

/**
 * The countdown choice that the floating menu's pin opens.
 */
public class OptionsDialog {
    /**
     * The countdown options with the stored one checked. A choice is stored as its index in a
     * String, as the settings screen's list stores it, and closes the dialog.
     */
    public AlertDialog create(Activity activity) {
        // Only builds the dialog; the caller shows it.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.countdown_option_title)
                .setSingleChoiceItems(R.array.countdown_options, new CaptureSettings(activity).getCountdownOption(),
                        (dialog, which) -> {
                            // Picking the third entry stores "2"; apply writes in the background,
                            // so the dialog closes without waiting on the disk.
                            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                    .putString(activity.getString(R.string.countdown_option_key), String.valueOf(which))
                                    .apply();
                            dialog.dismiss();
                        })
                .create();
    }
}
