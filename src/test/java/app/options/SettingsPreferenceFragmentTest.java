/*
 * Robolectric tests of the settings fragment opened from the main activity's settings button. open
 * grants the storage permissions, builds ActivityMain and clicks the button. It then idles the
 * main looper and finds the fragment by tag, and pref and list look up preferences by their
 * string-resource keys. The tests check that summaries start from and follow stored values, and
 * that a theme change restarts the app only when confirmed. They also check that changes are sent
 * to the capture service only while it runs.
 */
package app.options;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.*;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.activity.ActivityMain;
import com.dalnenex.screenshotcapture.service.ServiceCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsPreferenceFragmentTest {
    private ActivityMain activity;
    private SettingsPreferenceFragment fragment;

    private void open() {
        // The storage permissions are granted before the activity is built, so it starts as it
        // would with them allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.findViewById(R.id.fab_setting).performClick();
        // The fragment is looked up only after the looper is idled, since a fragment transaction
        // can be waiting on the main looper until then.
        ShadowLooper.idleMainLooper();
        fragment = (SettingsPreferenceFragment) activity.getFragmentManager().findFragmentByTag("FragmentSetting");
    }

    private Preference pref(int key) {
        return fragment.findPreference(activity.getString(key));
    }

    private ListPreference list(int key) {
        return (ListPreference) pref(key);
    }

    @Test
    public void summariesStartFromStoredValues() {
        open();
        assertEquals("date", pref(R.string.pref_file_name_key).getSummary());
        assertEquals("white", pref(R.string.theme_key).getSummary());
    }

    @Test
    public void themeChangeAsksForRestart() {
        open();
        // Storing a new theme must update the summary and raise the restart dialog.
        list(R.string.theme_key).setValue("hint");
        assertEquals("hint", pref(R.string.theme_key).getSummary());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You must restart app for change theme", shadowOf(dialog).getTitle().toString());
        // Cancelling the dialog must not start any activity.
        dialog.cancel();
        assertNull(shadowOf(activity).getNextStartedActivity());

        list(R.string.theme_key).setValue("blue");
        // Confirming the restart dialog must start ActivityMain again and finish the current one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The new activity must read the stored blue theme and paint its toolbar with the blue
        // primary colour.
        ActivityMain restarted = Robolectric.buildActivity(ActivityMain.class, restart).setup().get();
        assertEquals(activity.getColor(R.color.blueThemePrimary),
                ((ColorDrawable) restarted.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void summariesFollowChanges() {
        open();
        ((EditTextPreference) pref(R.string.pref_file_path_key)).setText("/sdcard/Shots");
        assertEquals("/sdcard/Shots", pref(R.string.pref_file_path_key).getSummary());
        // The file type summary is expected to show PNG without any change made in this test.
        assertEquals("PNG", pref(R.string.pref_file_type_key).getSummary());
        // The stored value "2" must be shown in the summary as its entry, "10 seconds".
        list(R.string.countdown_option_key).setValue("2");
        assertEquals("10 seconds", pref(R.string.countdown_option_key).getSummary());
        list(R.string.pref_file_name_key).setValue("millis");
        assertEquals("millis", pref(R.string.pref_file_name_key).getSummary());
    }

    @Test
    public void changesUpdateRunningServiceOnly() {
        open();
        ((CheckBoxPreference) pref(R.string.countdown_key)).setChecked(true);
        assertNull(shadowOf(activity).getNextStartedService());

        // Registering a fake running ServiceCapture with the activity manager makes the next
        // change send an update.
        RunningServiceInfo info = new RunningServiceInfo();
        info.service = new ComponentName(activity, ServiceCapture.class);
        shadowOf(activity.getSystemService(ActivityManager.class)).setServices(Arrays.asList(info));
        ((CheckBoxPreference) pref(R.string.countdown_key)).setChecked(false);
        Intent update = shadowOf(activity).getNextStartedService();
        // The update carries the changed value under the preference's key. Reading it with a
        // default of true proves that false was sent.
        assertEquals("updateValueService", update.getAction());
        assertFalse(update.getBooleanExtra(activity.getString(R.string.countdown_key), true));
        ((EditTextPreference) pref(R.string.pref_file_path_key)).setText("DCIM/Holiday shots");
        update = shadowOf(activity).getNextStartedService();
        // A text change is sent the same way, as a string extra.
        assertEquals("DCIM/Holiday shots", update.getStringExtra(activity.getString(R.string.pref_file_path_key)));
    }
}
