/*
 * Turns a hardware camera-button broadcast into a screen capture on the owning service. The
 * capture waits longer when the floating button is on screen.
 */
package com.dalnenex.screenshotcapture.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CameraButtonReceiver extends BroadcastReceiver {
    final ServiceCapture service;

    CameraButtonReceiver(ServiceCapture service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("ActivityMain.class", "onResume: " + action);
        // The delay is 200 while the floating view is shown and 10 otherwise. Any other action is
        // ignored.
        if (action != null && action.equals("android.intent.action.CAMERA_BUTTON")) {
            if (this.service.isFloatingViewShown) {
                this.service.scheduleCapture(200);
            } else {
                this.service.scheduleCapture(10);
            }
        }
    }
}
