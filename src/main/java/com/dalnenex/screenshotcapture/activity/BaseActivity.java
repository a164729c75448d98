/*
 * Base activity that applies the saved theme in onCreate, stores the stop time in CaptureSettings
 * on each onStop, and gives subclasses replaceFragment on the platform fragment manager.
 * ActivityMain calls super.onCreate before setContentView, so the theme style is applied before
 * its views inflate.
 */
package com.dalnenex.screenshotcapture.activity;

import helper.CaptureSettings;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private CaptureSettings themeHelper;

    /**
     * Skips the replace only when the fragment is attached and already listed. Below API 26
     * getFragments cannot be used, so the replace always runs there. commitAllowingStateLoss lets
     * it commit after state has been saved.
     */
    public void replaceFragment(int containerId, Fragment fragment, String tag) {
        if (fragment.isDetached() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || !getFragmentManager().getFragments().contains(fragment)) {
            getFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeHelper = new CaptureSettings(this);
        applyThemeStyle();
    }

    public void onDestroy() {
        super.onDestroy();
        Log.d("ICT_BaseActivity", "onDestroy: ");
    }

    /**
     * For code 786 it only logs a grant; it does not call super.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 786) {
            boolean granted = true;
            if ((grantResults.length <= 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                granted = false;
            }
            if (granted) {
                Log.d("Permission", "granted");
            }
        }
    }

    public void onStop() {
        super.onStop();
        // themeHelper is assigned in onCreate, so this depends on onCreate having run first.
        themeHelper.setLastStopTime(System.currentTimeMillis());
    }

    /**
     * Compares the saved theme name with the first three entries of a string array and applies the
     * matching style, which overrides existing attributes. A name that matches none of them leaves
     * the theme unchanged.
     */
    public void applyThemeStyle() {
        String[] themes = getResources().getStringArray(2130903050);
        if (themeHelper.getThemeName().equals(themes[0])) {
            getTheme().applyStyle(2131820750, true);
            return;
        } else if (themeHelper.getThemeName().equals(themes[1])) {
            getTheme().applyStyle(2131820747, true);
            return;
        } else if (themeHelper.getThemeName().equals(themes[2])) {
            getTheme().applyStyle(2131820743, true);
        }
    }
}
