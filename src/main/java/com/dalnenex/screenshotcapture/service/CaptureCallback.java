/*
 * Reacts to each outcome of a capture run through PermissionFlow by updating ServiceCapture's
 * shared fields and opening an activity. A captured bitmap is stored in a static field and, unless
 * capture is silent, is shown in a preview before MainActivity opens. Finishing, needing
 * permission and failing all clear the static isCapturing flag. They also bring back the floating
 * view if it is hidden. Finishing also marks a new capture and broadcasts that the image list
 * changed.
 */
package com.dalnenex.screenshotcapture.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.dalnenex.screenshotcapture.MainActivity;
import com.dalnenex.screenshotcapture.activity.ActivityMain;
import com.dalnenex.screenshotcapture.activity.RequestPermissionActivity;
import com.dalnenex.screenshotcapture.customview.ScreenshotPreview;

import helper.AnalyticsTracker;
import helper.PermissionFlow;

class CaptureCallback implements PermissionFlow.CaptureCallbackListener {
    final ServiceCapture service;

    CaptureCallback(ServiceCapture service) {
        this.service = service;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCaptureFinished() {
        // The view is restored only if it is hidden and showFloatingButton is set. The flag is set
        // with it so the two stay in step.
        if (!this.service.isFloatingViewShown) {
            if (this.service.floatingView != null && this.service.showFloatingButton) {
                this.service.floatingView.setVisibility(View.VISIBLE);
                this.service.isFloatingViewShown = true;
            }
        }
        // These flags are static, so other classes read them without holding the service. The
        // broadcast action string must match what listeners filter on.
        ServiceCapture.isCapturing = false;
        ServiceCapture.hasNewCapture = true;
        this.service.sendBroadcast(new Intent("actionUpdateListImage"));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBitmapCaptured(Bitmap bitmap) {
        ServiceCapture.capturedBitmap = bitmap;
        if (!this.service.silentCapture) {
            // The preview is built once with the application context and reused for later
            // captures.
            if (ServiceCapture.preview == null) {
                ServiceCapture.preview = new ScreenshotPreview(this.service.getApplicationContext());
            }
            ServiceCapture.preview.show(ServiceCapture.capturedBitmap);
            // A service needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            Intent intent = new Intent(this.service.getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MainActivity receives a true "new_picture" extra with this launch.
            intent.putExtra("new_picture", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this.service.startActivity(intent);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onPermissionRequired() {
        ServiceCapture.isCapturing = false;
        if (!this.service.isFloatingViewShown) {
            // Unlike onCaptureFinished, this ignores showFloatingButton, so the view reappears
            // even when that setting is false.
            if (this.service.floatingView != null) {
                this.service.floatingView.setVisibility(View.VISIBLE);
                this.service.isFloatingViewShown = true;
            }
        }
        // RequestPermissionActivity opens in a new task with no transition animation.
        this.service.startActivity(new Intent(this.service.getApplicationContext(), RequestPermissionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCaptureFailed() {
        if (!this.service.isFloatingViewShown) {
            if (this.service.floatingView != null) {
                this.service.floatingView.setVisibility(View.VISIBLE);
                this.service.isFloatingViewShown = true;
            }
        }
        // In silent mode a failure opens no activity and is only recorded in analytics with value
        // 0.
        if (!this.service.silentCapture) {
            this.service.startActivity(new Intent(this.service.getApplicationContext(), ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        AnalyticsTracker.getInstance().track(this.service, "failed", 0);
        ServiceCapture.isCapturing = false;
    }
}
