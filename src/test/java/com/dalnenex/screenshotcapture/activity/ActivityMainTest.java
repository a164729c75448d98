/*
 * Drives the home screen ActivityMain under Robolectric: saved switches, the capture button's
 * consent and permission paths, the service intents it sends, the one-time tutorial dialogs and
 * the floating menu. Preferences are the app's default SharedPreferences and persist across start
 * calls within a test, so a second start sees what the first saved. start can grant storage before
 * it builds the activity. consent answers the activity that capture started for a result, and
 * running makes ActivityManager report ServiceCapture as running.
 */
package com.dalnenex.screenshotcapture.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.SplashExit.activities.MyCreationActivity;
import com.dalnenex.screenshotcapture.service.ServiceCapture;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ActivityMain a;

    @Before
    public void overlayGranted() {
        // Overlay permission is granted before every test; individual tests revoke it where
        // needed.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void start(boolean storage) {
        if (storage) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        a = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private void set(String key) {
        prefs.edit().putBoolean(key, true).commit();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private boolean on(int id) {
        return ((Switch) a.findViewById(id)).isChecked();
    }

    private void consent(boolean ok) {
        // -1 and 0 are RESULT_OK and RESULT_CANCELED; an activity must already have been started
        // for a result, or this throws NullPointerException.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, ok ? -1 : 0, new Intent());
    }

    private Intent service() {
        return shadowOf(a.getApplication()).getNextStartedService();
    }

    private String started() {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private int icon() {
        return shadowOf(a.findViewById(R.id.etBtCapture).getBackground()).getCreatedFromResId();
    }

    private void running() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(a, ServiceCapture.class);
        // With this list set, switch taps send an update, and the capture button stops the service
        // instead of asking for consent.
        shadowOf(a.getSystemService(ActivityManager.class)).setServices(List.of(info));
    }

    /** The shown tip's text (0) or button (1), or null. */
    private static TextView tip(int child) {
        // Waits a second so a posted dialog can show; only a dialog that is showing counts, and
        // the tip views sit inside its first content child.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null
                : (TextView) ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(child);
    }

    @Test
    public void opensWithSavedSwitches() {
        set("notification_switch");
        set("shake_phone_switch");
        start(false);
        assertTrue(on(R.id.vNotificationSwitch) && !on(R.id.vOverlaySwitch) && on(R.id.vShakeSwitch));
    }

    @Test
    public void tapSavesAndUpdatesRunningService() {
        start(false);
        // Tapping the row toggles and saves the switch; with no service running, nothing is sent.
        click(R.id.vLayoutOverlay);
        assertTrue(prefs.getBoolean("overlay_switch", false));
        assertNull(service());
        running();
        click(R.id.vCameraSwitch);
        assertTrue(prefs.getBoolean("camera_button_switch", false));
        Intent i = service();
        // updateValueService carries the current switch values and the countdown option.
        assertEquals("updateValueService", i.getAction());
        assertTrue(i.getBooleanExtra("overlay_switch", false) && i.getBooleanExtra("camera_button_switch", false) && i.hasExtra("countdown_option"));
    }

    @Test
    public void captureWithNothingSelected() {
        start(true);
        click(R.id.etBtCapture);
        assertEquals("Nothing has been selected", ShadowToast.getTextOfLatestToast());
        // With no capture method switched on, the button only shows a toast and starts no consent
        // screen.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void captureStartsService() {
        set("notification_switch");
        start(false);
        Object splash = shadowOf(a).getLastRequestedPermission();
        click(R.id.etBtCapture);
        // Without storage, the capture button asks for permission again, making a new request
        // instead of asking for consent.
        assertNotSame(splash, shadowOf(a).getLastRequestedPermission());
        start(true);
        click(R.id.etBtCapture);
        consent(true);
        Intent i = service();
        assertEquals("initService", i.getAction());
        assertTrue(i.getBooleanExtra("notification_switch", false) && i.hasExtra("countdown") && i.hasExtra("pref_file_name"));
        // After consent, the button shows the stop icon.
        assertEquals(R.drawable.stop_icon_2, icon());
    }

    @Test
    public void captureResultRules() {
        set("overlay_switch");
        start(true);
        click(R.id.etBtCapture);
        consent(false);
        assertEquals(2, a.requestCode);
        // With overlay switched on but its permission revoked, an OK consent only shows a dialog
        // whose button opens overlay settings, and no service starts.
        ShadowSettings.setCanDrawOverlays(false);
        click(R.id.etBtCapture);
        consent(true);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No permission", shadowOf(d).getTitle());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(service());
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.etBtCapture);
        consent(true);
        assertEquals("initService", service().getAction());
        // The first capture that starts shows a tip; once dismissed, that tip is not shown again.
        assertEquals("Touch it for capture screen", tip(0).getText());
        tip(1).performClick();
        click(R.id.etBtCapture);
        consent(true);
        assertNull(tip(0));
        running();
        click(R.id.etBtCapture);
        // With the service running, the button stops it and shows the capture icon again.
        assertNotNull(shadowOf(a.getApplication()).getNextStoppedService());
        assertEquals(R.drawable.capture_icon_2, icon());
    }

    @Test
    public void withoutOverlayShakeOff() {
        set("shake_phone_switch");
        ShadowSettings.setCanDrawOverlays(false);
        start(false);
        // Without overlay permission, the shake switch is forced off and disabled despite its
        // saved value, and tapping its row logs permission = 0.
        assertFalse(on(R.id.vShakeSwitch) || a.findViewById(R.id.vShakeSwitch).isEnabled());
        click(R.id.vLayoutShakePhone);
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").get(0).msg.endsWith("permission = 0"));
    }

    @Test
    public void tutorialShowsOnceInTurn() {
        start(true);
        assertTrue(tip(0).getText().toString().contains("notification"));
        tip(1).performClick();
        assertTrue(tip(0).getText().toString().contains("overlay icon"));
        while (tip(1) != null) tip(1).performClick();
        // The loop above dismissed tips, a second of idling per call, until none was showing, so a
        // fresh start shows no tip.
        start(true);
        assertNull(tip(0));
    }

    @Test
    public void tutorialWaitsForStorageAnswer() {
        start(false);
        // 786 is the storage request; the tips wait for its answer, and even a denial (-1)
        // releases them.
        assertEquals(786, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(tip(0));
        a.onRequestPermissionsResult(786, new String[1], new int[]{-1});
        assertNotNull(tip(0));
    }

    @Test
    public void floatingMenu() {
        start(true);
        // Registers ActivityMain as a text/plain ACTION_SEND handler so the share intent resolves.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
                a.getPackageManager().resolveActivity(new Intent(a, ActivityMain.class), 0));
        click(R.id.fab_share);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalnenex.screenshotcapture", share.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.fab_setting);
        a.getFragmentManager().executePendingTransactions();
        assertNotNull(a.getFragmentManager().findFragmentByTag("FragmentSetting"));
        Toolbar bar = a.findViewById(R.id.toolbar);
        assertTrue("Settings".equals(bar.getTitle()) && bar.getNavigationIcon() != null);
        click(R.id.fab_pin);
        // Choosing item 2 stores the string 2, and reopening the dialog shows that item checked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("2", prefs.getString("countdown_option", null));
        click(R.id.fab_pin);
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        com.github.clans.fab.FloatingActionMenu fab = a.findViewById(R.id.fab);
        fab.open(false);
        // Feedback closes the open menu; back then finishes the activity.
        click(R.id.fab_feedback);
        assertFalse(fab.isOpened());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void imageNeedsStorage() {
        start(false);
        Object splash = shadowOf(a).getLastRequestedPermission();
        click(R.id.fab_image);
        // Without storage, the image button asks again and the activity stays; with storage, it
        // opens MyCreationActivity and finishes without asking.
        assertFalse(splash == shadowOf(a).getLastRequestedPermission() || a.isFinishing());
        start(true);
        click(R.id.fab_image);
        assertEquals(MyCreationActivity.class.getName(), started());
        assertTrue(a.isFinishing() && shadowOf(a).getLastRequestedPermission() == null);
    }

    @Test
    public void menuButtons() {
        start(true);
        click(R.id.vBtSetting);
        assertEquals(SettingActivity.class.getName(), started());
        click(R.id.vBtTutorial);
        // Tutorial finishes the home screen.
        assertTrue(a.isFinishing());
    }
}
