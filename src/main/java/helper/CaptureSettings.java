/*
 * Reads and writes the app's capture options in the default shared preferences. Most keys are
 * looked up from string resources, so they match the keys the settings screens write. Unset
 * switches read false, and unset string options fall back to the first entry of their resource
 * array. The file path falls back to the app's pictures folder. Writes go through apply, so they
 * are queued and not waited on.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.StoragePaths;

/**
 * The app's stored settings, in the default shared preferences that both settings screens write.
 */
public class CaptureSettings {
    private final Context context;
    private final SharedPreferences preferences;

    public CaptureSettings(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Every switch reads false until something stores a value for it.
     */
    private boolean getBoolean(int keyRes) {
        return preferences.getBoolean(context.getString(keyRes), false);
    }

    public boolean isNotificationEnabled() {
        return getBoolean(R.string.notification_switch_key);
    }

    public boolean isOverlayEnabled() {
        return getBoolean(R.string.overlay_switch_key);
    }

    public boolean isCameraButtonEnabled() {
        return getBoolean(R.string.camera_button_switch_key);
    }

    public boolean isShakeEnabled() {
        return getBoolean(R.string.shake_phone_switch_key);
    }

    /**
     * All four switches go through one editor and one apply, so they are stored together.
     */
    public void saveSwitchStates(boolean notification, boolean overlay, boolean cameraButton, boolean shake) {
        preferences.edit()
                .putBoolean(context.getString(R.string.notification_switch_key), notification)
                .putBoolean(context.getString(R.string.overlay_switch_key), overlay)
                .putBoolean(context.getString(R.string.camera_button_switch_key), cameraButton)
                .putBoolean(context.getString(R.string.shake_phone_switch_key), shake)
                .apply();
    }

    /**
     * Whether a capture waits for the countdown.
     */
    public boolean getCountdown() {
        return getBoolean(R.string.countdown_key);
    }

    /**
     * The chosen countdown, an index into countdown_options.
     */
    public int getCountdownOption() {
        // List preferences store their value as a string, so it is parsed here. When unset, the
        // first entry of countdown_values is parsed the same way. A value that is not a whole
        // number makes parseInt throw NumberFormatException.
        return Integer.parseInt(preferences.getString(context.getString(R.string.countdown_option_key),
                context.getResources().getStringArray(R.array.countdown_values)[0]));
    }

    public String getFileName() {
        return preferences.getString(context.getString(R.string.pref_file_name_key),
                context.getResources().getStringArray(R.array.file_name_values)[0]);
    }

    public String getFilePath() {
        // When unset, the path is the app's pictures folder from StoragePaths.
        return preferences.getString(context.getString(R.string.pref_file_path_key), StoragePaths.appPicturesPath);
    }

    /**
     * The stored theme, one of theme_settings.
     */
    public String getThemeName() {
        return preferences.getString(context.getString(R.string.theme_key),
                context.getResources().getStringArray(R.array.theme_settings)[0]);
    }

    /**
     * The stored theme's name as theme_names shows it.
     */
    public String getThemeValue() {
        // theme_settings and theme_names are parallel arrays, so a match at index i in the first
        // gives the name at index i in the second. For example, if the stored theme equals the
        // third setting, the third name is returned. A stored theme that matches no setting falls
        // back to the first name.
        String[] settings = context.getResources().getStringArray(R.array.theme_settings);
        String[] names = context.getResources().getStringArray(R.array.theme_names);
        String themeName = getThemeName();
        for (int i = 0; i < settings.length; i++) {
            if (settings[i].equals(themeName)) return names[i];
        }
        return names[0];
    }

    public boolean isTutorialShown() {
        // These flags use literal keys, not string resources, so they are kept apart from the
        // settings-screen keys.
        return preferences.getBoolean("tutorial_shown", false);
    }

    public void setTutorialShown(boolean shown) {
        preferences.edit().putBoolean("tutorial_shown", shown).apply();
    }

    public void setCaptureBtPressed(boolean pressed) {
        preferences.edit().putBoolean("capture_bt_pressed", pressed).apply();
    }

    public void setLastStopTime(long time) {
        preferences.edit().putLong("last_stop_time", time).apply();
    }
}
