/*
 * Exercises ServiceCapture through its triggers: the notification tap, the floating view, the
 * camera-button broadcast and accelerometer shakes. Every test starts the service through start()
 * with the same intent, then reads its effects from the shadows of the window manager, the sensor
 * manager, the application's receivers and its started activities. setUp clears the static capture
 * flag and PermissionFlow's singleton, so no capture or stored permission result carries over
 * between tests. Captures take effect only after the main looper is advanced, so the tests idle it
 * before reading which activity was started.
 */
package com.dalnenex.screenshotcapture.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.activity.ActivityMain;
import com.dalnenex.screenshotcapture.activity.RequestPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import helper.PermissionFlow;

@RunWith(RobolectricTestRunner.class)
public class ServiceCaptureTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        // isCapturing is static, so without this reset one test's capture state would leak into
        // the next.
        ServiceCapture.isCapturing = false;
        // Nulling the static instance drops any permission result held from an earlier test.
        ReflectionHelpers.setStaticField(PermissionFlow.class, "instance", null);
        sensors = shadowOf((SensorManager) app.getSystemService(SensorManager.class));
        // The shadow accelerometer gives the service a sensor to listen to; the listener-count
        // checks and shake() depend on it.
        sensors.addSensor(accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * Sets all four switches to the same value and adds the "date" file-name pattern and a shots
     * folder under the files dir; the same extras serve both the start and the update actions.
     */
    private Intent intent(String action, boolean on) {
        Intent i = new Intent(app, ServiceCapture.class).setAction(action);
        for (int key : new int[]{R.string.notification_switch_key, R.string.overlay_switch_key,
                R.string.camera_button_switch_key, R.string.shake_phone_switch_key}) {
            i.putExtra(app.getString(key), on);
        }
        return i.putExtra(app.getString(R.string.pref_file_name_key), "date")
                .putExtra(app.getString(R.string.pref_file_path_key), app.getFilesDir() + "/shots");
    }

    private ServiceController<ServiceCapture> start() {
        // Start id 1 is the first command; later commands in these tests use 2 and 3.
        return Robolectric.buildService(ServiceCapture.class, intent("initService", true)).create().startCommand(0, 1);
    }

    private int windowViews() {
        // Counts the views added through the window manager, which is how the floating overlay is
        // detected.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews().size();
    }

    private boolean hasReceiver(String a) {
        return shadowOf(app).hasReceiverForIntent(new Intent(a));
    }

    /**
     * One accelerometer event with a magnitude of about 31.6 (square root of 30² plus 9.8²),
     * stamped at the given second in nanoseconds; the tests space their shakes 10 seconds apart.
     */
    private void shake(long second) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, 9.8f})
                .setTimestamp(second * 1000000000L).build());
    }

    /**
     * Idles one second so that a pending capture runs, then returns the class of the one activity
     * it started, or null; the second lookup must be null, so a doubled capture fails the test.
     */
    private String runCapture() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNull(shadowOf(app).getNextStartedActivity());
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void startWithSwitchesOnAddsEveryTrigger() {
        // The stored colour must appear unchanged on the foreground notification.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(app.getString(R.string.notification_color_key), 0xFF1E88E5).commit();
        ServiceCapture service = start().get();
        assertEquals(0xFF1E88E5, shadowOf(service).getLastForegroundNotification().color);
        // The "date" pattern must give names of eight digits, an underscore and six digits.
        assertTrue(service.captureFile().getName().matches("Screenshot_\\d{8}_\\d{6}\\.png"));
        assertEquals(1, windowViews());
        assertTrue(hasReceiver(Intent.ACTION_CAMERA_BUTTON));
        assertEquals(1, sensors.getListeners().size());
    }

    @Test
    public void eachTriggerSchedulesOneCapture() {
        ServiceCapture service = start().get();
        // Recovers the intent behind the notification's content PendingIntent, so the tap can be
        // replayed straight into onStartCommand.
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        Runnable[] triggers = {() -> service.onStartCommand(tap, 0, 2), () -> service.floatingView.performClick(),
                () -> app.sendBroadcast(new Intent(Intent.ACTION_CAMERA_BUTTON))};
        String ask = RequestPermissionActivity.class.getName();
        // Each trigger fires twice before the looper runs, yet runCapture allows one started
        // activity, so a repeat while a capture is pending must not schedule a second one.
        for (Runnable trigger : triggers) {
            trigger.run();
            trigger.run();
            // No permission result is stored after setUp, so each capture must open
            // RequestPermissionActivity.
            assertEquals(ask, runCapture());
        }
        // The first shake counts; the shake after the screen-off broadcast must start nothing.
        shake(10);
        assertEquals(ask, runCapture());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Delivers the screen-off broadcast before the next shake is sent.
        shadowOf(Looper.getMainLooper()).idle();
        shake(20);
        assertNull(runCapture());
    }

    @Test
    public void captureWithoutConsentAsksAndButtonReturns() {
        ServiceCapture service = start().get();
        service.floatingView.performClick();
        // The floating view must be hidden at once when clicked and shown again after the
        // one-second idle.
        assertEquals(View.GONE, service.floatingView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, service.floatingView.getVisibility());
        // The activity is built from the intent the service started, as the system would build it.
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Intent granted = new Intent();
        // Answers the activity's own request with RESULT_OK; the very same Intent object must end
        // up in PermissionFlow's singleton.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, granted);
        assertSame(granted, PermissionFlow.getInstance().resultData);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedCaptureOpensMainAndClearsCapturing() {
        // A stored granted result takes the capture past the permission request; with an empty
        // Intent as its data, the capture is expected to fail.
        PermissionFlow.getInstance().handleResult(Activity.RESULT_OK, new Intent());
        ServiceCapture service = start().get();
        service.scheduleCapture(10);
        assertEquals(ActivityMain.class.getName(), runCapture());
        assertFalse(ServiceCapture.isCapturing);
        // Exactly one log line under the tag AnalyticsTracker is expected for the failure.
        assertEquals(1, ShadowLog.getLogsForTag("AnalyticsTracker").size());
    }

    @Test
    public void updateChangesTriggersAndStopRemovesAll() {
        ServiceController<ServiceCapture> controller = start();
        // An update with every switch off must stop the foreground state and remove the overlay,
        // the camera receiver and the sensor listener; an update with them on re-adds the overlay
        // and listener.
        controller.withIntent(intent("updateValueService", false)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertEquals(0, windowViews());
        assertFalse(hasReceiver(Intent.ACTION_CAMERA_BUTTON));
        assertTrue(sensors.getListeners().isEmpty());
        controller.withIntent(intent("updateValueService", true)).startCommand(0, 3);
        assertEquals(1, windowViews());
        assertEquals(1, sensors.getListeners().size());
        controller.destroy();
        assertEquals(0, windowViews());
        // After destroy() no camera-button or screen-on receiver may remain.
        assertFalse(hasReceiver(Intent.ACTION_CAMERA_BUTTON) || hasReceiver(Intent.ACTION_SCREEN_ON));
        assertTrue(sensors.getListeners().isEmpty());
    }
}
