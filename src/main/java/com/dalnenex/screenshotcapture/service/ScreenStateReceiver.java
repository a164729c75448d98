/*
 * Keeps the service's isScreenOn flag in step with screen on and off broadcasts, and the shake
 * listeners check that flag. On an "activityloaded" broadcast it dismisses the static screenshot
 * preview.
 */
package com.dalnenex.screenshotcapture.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ScreenStateReceiver extends BroadcastReceiver {
    final ServiceCapture service;

    ScreenStateReceiver(ServiceCapture service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals("activityloaded")) {
            Log.d("ActivityMain.class", "onResume: new picture2");
            // The preview stays null until a non-silent capture has created it.
            if (ServiceCapture.preview != null) {
                ServiceCapture.preview.dismiss();
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            // While this is false, shakes are logged but trigger no capture.
            this.service.isScreenOn = false;
            Log.d("ServiceCapture", "onReceive: ACTION_SCREEN_OFF");
        } else if (action.equals("android.intent.action.SCREEN_ON")) {
            this.service.isScreenOn = true;
            Log.d("ServiceCapture", "onReceive: ACTION_SCREEN_ON");
        }
    }
}
