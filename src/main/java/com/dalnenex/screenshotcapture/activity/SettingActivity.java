/*
 * Settings screen with a preference fragment in the container view and a back image that acts like
 * the system back button. SettingsFragment inflates its preferences from an XML resource. On each
 * resume it locks portrait orientation and sets the activity theme from the theme name saved in
 * CaptureSettings.
 */
package com.dalnenex.screenshotcapture.activity;

import helper.CaptureSettings;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

public class SettingActivity extends AppCompatActivity {
    /**
     * Bound in onCreate; taps go through SettingBackClickListener to onBackPressed.
     */
    ImageView backButton;

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558550);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new SettingsFragment());
            transaction.commit();
        }
        // The up arrow is enabled only when getSupportActionBar returns an action bar.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new SettingBackClickListener(this));
    }

    /**
     * Registers for preference changes in onResume and unregisters in onPause, so the listener is
     * attached only between those two calls.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Read from the preference manager in onResume; it is the same store that the change
         * listener is registered on.
         */
        private SharedPreferences preferences;
        private View rootView;
        /**
         * Reloaded from CaptureSettings on every resume.
         */
        private String themeValue;
        private CaptureSettings themeHelper;

        /**
         * Uses the same three-way name match as BaseActivity.applyThemeStyle but calls setTheme on
         * the host activity; a name that matches none of the entries leaves the theme as it is.
         */
        private void applyThemeStyle() {
            String[] themes = getResources().getStringArray(2130903050);
            if (themeHelper.getThemeName().equals(themes[0])) {
                getActivity().setTheme(2131820750);
                return;
            }
            if (themeHelper.getThemeName().equals(themes[1])) {
                getActivity().setTheme(2131820747);
                return;
            }
            if (themeHelper.getThemeName().equals(themes[2])) {
                getActivity().setTheme(2131820743);
            }
        }

        public void onPause() {
            super.onPause();
            // Pairs with the registration in onResume, so a paused fragment gets no change
            // callbacks.
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @SuppressLint({"WrongConstant"})
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            // Portrait orientation is set on every resume, not only the first.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            themeHelper = new CaptureSettings(getActivity());
            applyThemeStyle();
            preferences = getPreferenceManager().getSharedPreferences();
            // Both list preferences are found by key strings; findPreference returns null for a
            // key that is not in the inflated XML.
            ListPreference preference = (ListPreference) findPreference(getString(2131755192));
            ListPreference preference_2 = (ListPreference) findPreference(getString(2131755113));
            themeValue = new CaptureSettings(getActivity()).getThemeValue();
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // rootKey selects a sub-screen of the XML; null inflates the whole hierarchy from its
            // root.
            setPreferencesFromResource(2131951618, rootKey);
        }

        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            rootView = view;
            // The fragment's root view gets a white background whatever theme was applied.
            rootView.setBackgroundColor(Color.WHITE);
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }
    }
}
