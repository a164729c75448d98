/*
 * Runs on the main looper: settings intents turn the notification, floating button, camera button
 * receiver and shake detector on or off, and every trigger ends in scheduleCapture.
 * scheduleCapture copies the screen capture consent from PermissionFlow and posts a
 * CaptureRunnable after a delay; the static isCapturing flag lets only one capture be pending at a
 * time. PermissionFlow's capture listener and the screen receiver are set up in onCreate, and
 * onDestroy releases everything.
 */
package com.dalnenex.screenshotcapture.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.customview.ScreenshotPreview;
import com.dalnenex.screenshotcapture.safety.com.br.android_shake_detector.core.ShakeDetector;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import helper.PermissionFlow;

/**
 * The capture service. "initService" and "updateValueService" set its triggers from the extras
 * (notification, floating button, camera button, shake); each trigger schedules one capture,
 * which PermissionFlow reads and saves.
 */
public class ServiceCapture extends Service implements View.OnClickListener {
    /**
     * The action of the notification tap's intent; onStartCommand answers it with a 500 ms
     * capture.
     */
    static final String ACTION_CAPTURE = "captureScreen";
    private static final String CHANNEL_ID = "capture";
    private static final int NOTIFICATION_ID = 1;
    public static Bitmap capturedBitmap;
    static ScreenshotPreview preview;
    /**
     * Static, so it holds across this service's instances; while it is set, scheduleCapture
     * ignores every call.
     */
    static boolean isCapturing;
    static boolean hasNewCapture;
    boolean isFloatingViewShown;
    View floatingView;
    boolean showFloatingButton;
    boolean silentCapture;
    /**
     * Copied from PermissionFlow each time a capture is scheduled, so the run uses the consent
     * current at that moment.
     */
    int resultCode;
    Intent resultData;
    Handler captureHandler;
    boolean isShakeModeOn;
    boolean isScreenOn = true;
    boolean countdown;
    /**
     * Index into capture_countdown_seconds, read only when countdown is on.
     */
    int countdownOption;
    String fileName;
    String filePath;
    CameraButtonReceiver cameraReceiver;
    ScreenStateReceiver screenReceiver;
    ShakeDetector shakeDetector;

    @Override
    public void onCreate() {
        super.onCreate();
        this.captureHandler = new Handler(Looper.getMainLooper());
        PermissionFlow.getInstance().setCaptureListener(new CaptureCallback(this));
        this.screenReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Besides screen on and off, the same receiver hears the custom "activityloaded"
        // broadcast.
        filter.addAction("activityloaded");
        registerReceiver(this.screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the three known actions act; any other leaves the service unchanged.
        String action = intent.getAction();
        if ("initService".equals(action) || "updateValueService".equals(action)) {
            applySettings(intent, "initService".equals(action));
        } else if (ACTION_CAPTURE.equals(action)) {
            scheduleCapture(500);
        }
        // Not sticky: if the process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;
    }

    /**
     * Takes the extras and sets each trigger on or off to match.
     */
    private void applySettings(Intent intent, boolean started) {
        // Every trigger defaults to off when its extra is missing, and fileName and filePath
        // become null.
        boolean notification = intent.getBooleanExtra(getString(R.string.notification_switch_key), false);
        boolean cameraButton = intent.getBooleanExtra(getString(R.string.camera_button_switch_key), false);
        this.showFloatingButton = intent.getBooleanExtra(getString(R.string.overlay_switch_key), false);
        this.isShakeModeOn = intent.getBooleanExtra(getString(R.string.shake_phone_switch_key), false);
        this.countdown = intent.getBooleanExtra(getString(R.string.countdown_key), false);
        this.countdownOption = intent.getIntExtra(getString(R.string.countdown_option_key), 0);
        this.fileName = intent.getStringExtra(getString(R.string.pref_file_name_key));
        this.filePath = intent.getStringExtra(getString(R.string.pref_file_path_key));
        // stopForeground(true) also removes the notification, so turning it off takes it off the
        // screen.
        if (notification) {
            startForeground(NOTIFICATION_ID, buildNotification());
        } else {
            stopForeground(true);
        }
        if (this.showFloatingButton) {
            showFloatingView();
        } else {
            removeFloatingView();
        }
        // The null check keeps repeated updates from registering a second receiver.
        if (cameraButton && this.cameraReceiver == null) {
            this.cameraReceiver = new CameraButtonReceiver(this);
            registerReceiver(this.cameraReceiver, new IntentFilter(Intent.ACTION_CAMERA_BUTTON));
        } else if (!cameraButton) {
            removeCameraReceiver();
        }
        // Any old detector is stopped first, so an update never leaves two listening; initService
        // gets a ShakeListener, updateValueService a SecondShakeListener.
        stopShakeDetector();
        if (this.isShakeModeOn) {
            this.shakeDetector = new ShakeDetector(started ? new ShakeListener(this) : new SecondShakeListener(this));
            this.shakeDetector.start((SensorManager) getSystemService(SENSOR_SERVICE));
        }
    }

    /**
     * The ongoing notification; a tap sends ACTION_CAPTURE back to this service.
     */
    private Notification buildNotification() {
        // From Android O a notification needs a channel; low importance keeps it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.capture_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one pending intent for every rebuild.
        PendingIntent tap = PendingIntent.getService(this, 0,
                new Intent(this, ServiceCapture.class).setAction(ACTION_CAPTURE), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.capture_icon_2)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.capture_notification_text))
                .setContentIntent(tap)
                .setOngoing(true);
        int color = PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.notification_color_key), 0);
        // Zero stands for no colour chosen, which leaves the system's default.
        if (color != 0) {
            builder.setColor(color);
        }
        return builder.build();
    }

    private void showFloatingView() {
        // The button is created and added once; later calls only show it again.
        if (this.floatingView == null) {
            ImageView button = new ImageView(this);
            button.setImageResource(R.drawable.capture_icon_2);
            button.setOnClickListener(this);
            WindowManager.LayoutParams params = ScreenshotPreview.overlayParams();
            params.gravity = Gravity.TOP | Gravity.START;
            // 200 px below the top, at the start edge.
            params.y = 200;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(button, params);
            this.floatingView = button;
        }
        this.floatingView.setVisibility(View.VISIBLE);
        this.isFloatingViewShown = true;
    }

    private void removeFloatingView() {
        if (this.floatingView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(this.floatingView);
            this.floatingView = null;
        }
        this.isFloatingViewShown = false;
    }

    private void removeCameraReceiver() {
        if (this.cameraReceiver != null) {
            unregisterReceiver(this.cameraReceiver);
            this.cameraReceiver = null;
        }
    }

    private void stopShakeDetector() {
        if (this.shakeDetector != null) {
            this.shakeDetector.stop();
            this.shakeDetector = null;
        }
    }

    /**
     * A tap on the floating button.
     */
    @Override
    public void onClick(View view) {
        scheduleCapture(200);
    }

    /**
     * One capture at a time: hides the floating button and runs the capture after the delay, plus
     * the countdown when it is on, with the consent PermissionFlow keeps.
     */
    void scheduleCapture(int delayMs) {
        if (isCapturing) {
            return;
        }
        isCapturing = true;
        // Hidden before the delay starts, so it is off the screen when the capture runs.
        if (this.floatingView != null) {
            this.floatingView.setVisibility(View.GONE);
        }
        this.isFloatingViewShown = false;
        this.resultCode = PermissionFlow.getInstance().resultCode;
        this.resultData = PermissionFlow.getInstance().resultData;
        int delay = delayMs;
        if (this.countdown) {
            // The countdown adds whole seconds: with an entry of 3, a floating-button tap waits
            // 200 + 3000 = 3200 ms.
            delay += getResources().getIntArray(R.array.capture_countdown_seconds)[this.countdownOption] * 1000;
        }
        this.captureHandler.postDelayed(new CaptureRunnable(this), delay);
    }

    /**
     * The file for a new capture in the chosen folder, named by date and time or, for "millis", by
     * the milliseconds.
     */
    public File captureFile() {
        File folder = new File(this.filePath);
        // mkdirs also makes missing parent folders and does nothing when the folder exists.
        folder.mkdirs();
        long now = System.currentTimeMillis();
        // Locale.US keeps the digits ASCII on any device; without "millis", a name follows
        // Screenshot_yyyyMMdd_HHmmss.png.
        String name = "millis".equals(this.fileName) ? String.valueOf(now)
                : "Screenshot_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(now));
        return new File(folder, name + ".png");
    }

    @Override
    public void onDestroy() {
        removeFloatingView();
        removeCameraReceiver();
        unregisterReceiver(this.screenReceiver);
        stopShakeDetector();
        stopForeground(true);
        // Drops a capture still waiting, then clears isCapturing so a later instance can capture.
        this.captureHandler.removeCallbacksAndMessages(null);
        isCapturing = false;
        PermissionFlow.getInstance().stopProjection();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, never bound.
        return null;
    }
}
