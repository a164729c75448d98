package com.dalnenex.screenshotcapture.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts a capture when a camera-button broadcast arrives. Any other action is only logged.
 */
class CameraButtonReceiver extends BroadcastReceiver {
    final ServiceCapture service;

    CameraButtonReceiver(ServiceCapture service2) {
        this.service = service2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder sb = new StringBuilder();
        sb.append("onResume: ");
        String action = intent.getAction();
        sb.append(action);
        Log.d("ActivityMain.class", sb.toString());
        // The null check comes first so equals is never called on a missing action.
        if (action != null && action.equals("android.intent.action.CAMERA_BUTTON")) {
            ServiceCapture serviceCapture = this.service;
            if (serviceCapture.isFloatingViewShown) {
                // The 200 delay applies only while the floating button is shown. Otherwise 10 is
                // used.
                serviceCapture.scheduleCapture(200);
            } else {
                serviceCapture.scheduleCapture(10);
            }
        }
    }
}
