/*
 * Shows the preference screen built from settings_menu_pref and keeps it in step with stored
 * values and the running capture service. onStart registers this fragment as the shared-preference
 * listener, applies the chosen theme and fills the first summaries, and onDestroyView unregisters
 * it. Each change refreshes the summary that matches the preference's title resource, then resends
 * all settings to ServiceCapture if it is running. A theme change also offers a restart through
 * RestartAppListener.
 */
package app.options;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import helper.CaptureSettings;
import settings.PathPreference;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.activity.ActivityMain;
import com.dalnenex.screenshotcapture.customview.ColorPreference;
import com.dalnenex.screenshotcapture.service.ServiceCapture;

public class SettingsPreferenceFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Fallback summary for the file path, filled in onStart with the stored path.
     */
    private String defaultSummary;
    private View rootView;
    /**
     * The preference screen's own SharedPreferences, set in onStart. The change handler reads it,
     * so onStart must have run first.
     */
    private SharedPreferences sharedPreferences;
    private CaptureSettings captureSettings;

    /**
     * Matches the stored theme name against the first three theme_settings entries and sets the
     * matching style. Any other name leaves the activity theme unchanged.
     */
    private void applyTheme() {
        String[] themeList = getResources().getStringArray(R.array.theme_settings);
        if (captureSettings.getThemeName().equals(themeList[0])) getActivity().setTheme(R.style.WhiteTheme);
        else if (captureSettings.getThemeName().equals(themeList[1])) getActivity().setTheme(R.style.BlueTheme);
        else if (captureSettings.getThemeName().equals(themeList[2])) getActivity().setTheme(R.style.HintTheme);
    }

    /**
     * Sends the same extras as MenuOptionFragment's update, but reads the switch states from
     * CaptureSettings instead of views. It sends only while ServiceCapture runs, and the host must
     * be ActivityMain.
     */
    private void sendSettingsToService() {
        if (((ActivityMain) getActivity()).isServiceRunning(ServiceCapture.class)) {
            Intent i = new Intent(getActivity(), ServiceCapture.class);
            i.setAction("updateValueService");
            i.putExtra(getString(R.string.notification_switch_key), captureSettings.isNotificationEnabled());
            i.putExtra(getString(R.string.overlay_switch_key), captureSettings.isOverlayEnabled());
            i.putExtra(getString(R.string.camera_button_switch_key), captureSettings.isCameraButtonEnabled());
            i.putExtra(getString(R.string.shake_phone_switch_key), captureSettings.isShakeEnabled());
            i.putExtra(getString(R.string.countdown_key), captureSettings.getCountdown());
            i.putExtra(getString(R.string.pref_file_name_key), captureSettings.getFileName());
            i.putExtra(getString(R.string.countdown_option_key), captureSettings.getCountdownOption());
            i.putExtra(getString(R.string.pref_file_path_key), captureSettings.getFilePath());
            i.putExtra(getString(R.string.pref_file_type_key), "PNG");
            getActivity().startService(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later findPreference calls and casts rely on the keys and types declared in this
        // resource.
        addPreferencesFromResource(R.xml.settings_menu_pref);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onStart, so change callbacks stop once the view is gone.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Keys with no preference on this screen return early, so they also skip the resend to the
        // service.
        Preference preference = findPreference(key);

        if (preference == null) {
            return;
        }

        // Dispatch goes by title resource, not key. The file name and file type titles both
        // refresh only the file-name summary.
        switch (preference.getTitleRes()) {
            case R.string.title_file_path:
                // Falls back to the path read in onStart when the key has no value.
                preference.setSummary(sharedPreferences.getString(getString(R.string.pref_file_path_key), defaultSummary));
                break;
            case R.string.title_file_name:
            case R.string.title_file_type:
                ListPreference fileNamePref = (ListPreference) findPreference(getString(R.string.pref_file_name_key));
                fileNamePref.setSummary(sharedPreferences.
                        getString(getString(R.string.pref_file_name_key),
                                getResources().getStringArray(R.array.file_name_types)[0]));
                break;
            case R.string.theme_title:
                // The default here is the first theme_names entry, while onStart falls back to the
                // first theme_settings entry.
                preference.setSummary(sharedPreferences.
                        getString(getResources().getString(R.string.theme_key),
                                getResources().getStringArray(R.array.theme_names)[0]));
                // Only OK restarts, through RestartAppListener. Cancelling keeps the current
                // activity open.
                new AlertDialog.Builder(getActivity())
                        .setTitle("You must restart app for change theme")
                        .setCancelable(true)
                        .setPositiveButton("OK", new RestartAppListener(this))
                        .create().show();
                break;
            case R.string.countdown_option_title:
                // The stored option is parsed as an index into countdown_options, so a stored "2"
                // shows the third name. A non-numeric value throws NumberFormatException, and an
                // index past the array throws an out-of-bounds error.
                String delayItemName = getResources().getStringArray(R.array.countdown_options)[Integer.parseInt(sharedPreferences.getString(getString(R.string.countdown_option_key), getResources().getStringArray(R.array.countdown_values)[0]))];
                preference.setSummary(delayItemName);
                break;
        }
        // Runs for every key that has a preference, including titles that match no case above.
        sendSettingsToService();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        // Set up a listener whenever a key changes
        super.onStart();
        // Registered on each start and removed in onDestroyView.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);

        // Locks the settings screen to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // CaptureSettings must exist before applyTheme runs and before any change callback reaches
        // sendSettingsToService.
        captureSettings = new CaptureSettings(getActivity());
        applyTheme();
        sharedPreferences = getPreferenceScreen().getSharedPreferences();

        // These casts depend on the preference types declared in the XML. Only the file name and
        // theme summaries are set here, and the rest keep their declared summaries until changed.
        ListPreference themePref = (ListPreference) findPreference(getResources().getString(R.string.theme_key));
        ListPreference countDownOptionPref = (ListPreference) findPreference(getString(R.string.countdown_option_key));
        PathPreference filePathPref = (PathPreference) findPreference(getString(R.string.pref_file_path_key));
        ColorPreference colorPref = (ColorPreference) findPreference(getString(R.string.notification_color_key));
        ListPreference fileNamePref = (ListPreference) findPreference(getString(R.string.pref_file_name_key));

        // Falls back to the first file_name_values entry, while the change handler uses
        // file_name_types.
        fileNamePref.setSummary(sharedPreferences.getString(getString(R.string.pref_file_name_key), getResources().getStringArray(R.array.file_name_values)[0]));
        themePref.setSummary(sharedPreferences.getString(getResources().getString(R.string.theme_key), getResources().getStringArray(R.array.theme_settings)[0]));

        // Parses the stored countdown option, so a non-numeric value throws here as soon as the
        // screen starts.
        Log.d("Test", "" + Integer.parseInt(sharedPreferences.getString(getString(R.string.countdown_option_key), getResources().getStringArray(R.array.countdown_values)[0])));
        // The stored file path becomes the fallback summary for later path changes.
        defaultSummary = new CaptureSettings(getActivity()).getFilePath();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        rootView.setBackgroundColor(Color.WHITE);
    }
}
