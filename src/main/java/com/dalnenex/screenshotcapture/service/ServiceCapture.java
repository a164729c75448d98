package com.dalnenex.screenshotcapture.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import com.dalnenex.screenshotcapture.customview.ScreenshotPreview;

// SKELETON: filled by the capture-service work.
public class ServiceCapture extends Service {
    public static Bitmap capturedBitmap;
    static ScreenshotPreview preview;
    static boolean isCapturing;
    static boolean hasNewCapture;
    boolean isFloatingViewShown;
    View floatingView;
    boolean showFloatingButton;
    boolean silentCapture;
    int resultCode;
    Intent resultData;
    Handler captureHandler;
    boolean isShakeModeOn;
    boolean isScreenOn = true;

    void scheduleCapture(int delayMs) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
