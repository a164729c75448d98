package com.dalnenex.screenshotcapture.activity;

import helper.CaptureSettings;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.dalnenex.screenshotcapture.R;

/**
 * Hosts SettingsFragment in R.id.container and wires the custom back arrow.
 */
public class SettingActivity extends AppCompatActivity {
    ImageView backButton;

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(2131558550);
        // A recreated activity gets its fragment back from the saved state.
        if (paramBundle == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new SettingsFragment());
            transaction.commit();
        }
        androidx.appcompat.app.ActionBar localActionBar = getSupportActionBar();
        if (localActionBar != null) {
            localActionBar.setDisplayHomeAsUpEnabled(true);
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new SettingBackClickListener(this));
    }

    /**
     * Registers for preference changes in onResume and unregisters in onPause, so the listener is
     * attached only between those two calls.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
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
            String[] arrayOfString = getResources().getStringArray(2130903050);
            if (themeHelper.getThemeName().equals(arrayOfString[0])) {
                getActivity().setTheme(2131820750);
                return;
            }
            if (themeHelper.getThemeName().equals(arrayOfString[1])) {
                getActivity().setTheme(2131820747);
                return;
            }
            if (themeHelper.getThemeName().equals(arrayOfString[2])) {
                getActivity().setTheme(2131820743);
            }
        }

        public void onPause() {
            super.onPause();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        /**
         * Runs on every call: the listener is registered again, and themeHelper and the theme are
         * rebuilt from the stored settings.
         */
        @SuppressLint({"WrongConstant"})
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            getActivity().setRequestedOrientation(1);
            themeHelper = new CaptureSettings(getActivity());
            applyThemeStyle();
            preferences = getPreferenceManager().getSharedPreferences();
            ListPreference preference = (ListPreference) findPreference(getString(2131755192));
            ListPreference preference_2 = (ListPreference) findPreference(getString(2131755113));
            themeValue = new CaptureSettings(getActivity()).getThemeValue();
        }

        public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
            return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        }

        public void onCreatePreferences(Bundle paramBundle, String paramString) {
            setPreferencesFromResource(2131951618, paramString);
        }

        /**
         * -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
         */
        public void onViewCreated(View paramView, Bundle paramBundle) {
            super.onViewCreated(paramView, paramBundle);
            rootView = paramView;
            rootView.setBackgroundColor(-1);
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }
    }
}
