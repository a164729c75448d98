package com.dalnenex.screenshotcapture.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalnenex.screenshotcapture.MainActivity;
import com.dalnenex.screenshotcapture.activity.ActivityMain;
import com.dalnenex.screenshotcapture.activity.RequestPermissionActivity;
import com.dalnenex.screenshotcapture.customview.ScreenshotPreview;

import helper.AnalyticsTracker;
import helper.PermissionFlow;

/**
 * Receives capture outcomes from PermissionFlow. Finished, permission-required and failed all
 * clear the static isCapturing flag.
 */
class CaptureCallback implements PermissionFlow.CaptureCallbackListener {
    final ServiceCapture service;

    CaptureCallback(ServiceCapture service2) {
        this.service = service2;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCaptureFinished() {
        if (!this.service.isFloatingViewShown) {
            ServiceCapture serviceCapture = this.service;
            // The button returns only if it exists and showFloatingButton allows it.
            // isFloatingViewShown is set only when it actually becomes visible.
            if (serviceCapture.floatingView != null && serviceCapture.showFloatingButton) {
                serviceCapture.floatingView.setVisibility(0);
                this.service.isFloatingViewShown = true;
            }
        }
        ServiceCapture.isCapturing = false;
        ServiceCapture.hasNewCapture = true;
        // Sent after hasNewCapture is set, so actionUpdateListImage listeners can refresh the
        // image list.
        this.service.sendBroadcast(new Intent("actionUpdateListImage"));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBitmapCaptured(Bitmap bitmap) {
        // Stored even for silent captures. Silence only skips the preview and the activity launch.
        ServiceCapture.capturedBitmap = bitmap;
        if (!this.service.silentCapture) {
            Service service2 = this.service;
            if (ServiceCapture.preview == null) {
                // Created once with the application context and reused on later captures.
                ServiceCapture.preview = new ScreenshotPreview(service2.getApplicationContext());
            }
            ServiceCapture.preview.show(ServiceCapture.capturedBitmap);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which a service needs to start an activity.
            // 65536 adds FLAG_ACTIVITY_NO_ANIMATION.
            Intent addFlags = new Intent(this.service.getApplicationContext(), MainActivity.class).addFlags(268435456);
            addFlags.putExtra("new_picture", true);
            addFlags.addFlags(65536);
            this.service.startActivity(addFlags);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onPermissionRequired() {
        ServiceCapture.isCapturing = false;
        if (!this.service.isFloatingViewShown) {
            ServiceCapture serviceCapture = this.service;
            // Unlike onCaptureFinished, this shows the button regardless of showFloatingButton.
            if (serviceCapture.floatingView != null) {
                serviceCapture.floatingView.setVisibility(0);
                this.service.isFloatingViewShown = true;
            }
        }
        Service service2 = this.service;
        // 268500992 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_NO_ANIMATION.
        service2.startActivity(new Intent(service2.getApplicationContext(), RequestPermissionActivity.class).addFlags(268500992));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCaptureFailed() {
        if (!this.service.isFloatingViewShown) {
            ServiceCapture serviceCapture = this.service;
            if (serviceCapture.floatingView != null) {
                serviceCapture.floatingView.setVisibility(0);
                this.service.isFloatingViewShown = true;
            }
        }
        if (!this.service.silentCapture) {
            Service service2 = this.service;
            service2.startActivity(new Intent(service2.getApplicationContext(), ActivityMain.class).addFlags(268435456));
        }
        // Tracked whether or not the capture was silent.
        AnalyticsTracker.getInstance().track(this.service, "failed", 0);
        ServiceCapture.isCapturing = false;
    }
}
