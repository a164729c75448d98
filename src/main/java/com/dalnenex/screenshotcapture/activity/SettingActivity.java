package com.dalnenex.screenshotcapture.activity;

import helper.CaptureSettings;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.m_2;
import androidx.fragment.app.C_2;
import androidx.preference.ListPreference;
import androidx.preference.q_2;

import com.dalnenex.screenshotcapture.R;

/**
 * Hosts SettingsFragment in R.id.container and wires the custom back arrow.
 */
public class SettingActivity extends m_2 {
    ImageView backButton;

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(2131558550);
        C_2 transaction = p().a();
        transaction.a(R.id.container, new SettingsFragment());
        transaction.a();
        androidx.appcompat.app.a_2 localActionBar = t();
        if (localActionBar != null) {
            localActionBar.d(true);
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new SettingBackClickListener(this));
    }

    /**
     * Registers for preference changes in U and unregisters in Q, so the listener is attached only
     * between those two calls.
     */
    public static class SettingsFragment extends q_2
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        private SharedPreferences preferences;
        private View rootView;
        private String themeValue;
        private CaptureSettings themeHelper;

        /**
         * Uses the same name-to-style mapping as BaseActivity.applyThemeStyle, but calls setTheme
         * on the host activity instead of applyStyle.
         */
        private void applyThemeStyle() {
            String[] arrayOfString = y().getStringArray(2130903050);
            if (themeHelper.getThemeName().equals(arrayOfString[0])) {
                b().setTheme(2131820750);
                return;
            }
            if (themeHelper.getThemeName().equals(arrayOfString[1])) {
                b().setTheme(2131820747);
                return;
            }
            if (themeHelper.getThemeName().equals(arrayOfString[2])) {
                b().setTheme(2131820743);
            }
        }

        public void Q() {
            super.Q();
            oa().v().unregisterOnSharedPreferenceChangeListener(this);
        }

        /**
         * Runs on every call: the listener is registered again, and themeHelper and the theme are
         * rebuilt from the stored settings.
         */
        @SuppressLint({"WrongConstant"})
        public void U() {
            super.U();
            oa().v().registerOnSharedPreferenceChangeListener(this);
            b().setRequestedOrientation(1);
            themeHelper = new CaptureSettings(b());
            applyThemeStyle();
            preferences = oa().v();
            ListPreference preference = (ListPreference) a(a(2131755192));
            ListPreference preference_2 = (ListPreference) a(a(2131755113));
            themeValue = new CaptureSettings(b()).getThemeValue();
        }

        public View a(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
            return super.a(paramLayoutInflater, paramViewGroup, paramBundle);
        }

        public void a(Bundle paramBundle, String paramString) {
            a(2131951618, paramString);
        }

        /**
         * -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
         */
        public void a(View paramView, Bundle paramBundle) {
            super.a(paramView, paramBundle);
            rootView = paramView;
            rootView.setBackgroundColor(-1);
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }
    }
}
