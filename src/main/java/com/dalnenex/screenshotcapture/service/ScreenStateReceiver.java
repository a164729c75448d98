package com.dalnenex.screenshotcapture.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalnenex.screenshotcapture.customview.ScreenshotPreview;

/**
 * Dismisses the shared preview on "activityloaded" and keeps isScreenOn in step with screen
 * broadcasts. The shake listeners read isScreenOn before capturing.
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final ServiceCapture service;

    ScreenStateReceiver(ServiceCapture service2) {
        this.service = service2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals("activityloaded")) {
            StringBuilder sb = new StringBuilder();
            sb.append("onResume: ");
            sb.append("new picture2");
            Log.d("ActivityMain.class", sb.toString());
            ServiceCapture serviceCapture = this.service;
            // preview is static and stays null until the first non-silent capture creates it.
            ScreenshotPreview screenshotPreview = ServiceCapture.preview;
            if (screenshotPreview != null) {
                screenshotPreview.dismiss();
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            // While this is false, both shake listeners ignore shakes.
            this.service.isScreenOn = false;
            Log.d("ServiceCapture", "onReceive: ACTION_SCREEN_OFF");
        } else if (action.equals("android.intent.action.SCREEN_ON")) {
            this.service.isScreenOn = true;
            Log.d("ServiceCapture", "onReceive: ACTION_SCREEN_ON");
        }
    }
}
