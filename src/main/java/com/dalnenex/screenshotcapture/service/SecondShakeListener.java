/*
 * Starts a screen capture on each detected shake, but only when shake mode is on and the screen is
 * on. Otherwise it only logs.
 */
package com.dalnenex.screenshotcapture.service;

import android.util.Log;

import com.dalnenex.screenshotcapture.safety.com.br.android_shake_detector.core.ShakeDetectorListener;

class SecondShakeListener implements ShakeDetectorListener {
    final ServiceCapture service;

    SecondShakeListener(ServiceCapture service) {
        this.service = service;
    }

    @Override
    public void onShake() {
        Log.d("ServiceCapture", "isShakeModeOn: " + this.service.isShakeModeOn);
        if (!this.service.isShakeModeOn || !this.service.isScreenOn) {
            Log.d("ServiceCapture", "onShake: ScreenOff");
        } else if (this.service.isFloatingViewShown) {
            this.service.scheduleCapture(200);
        } else {
            this.service.scheduleCapture(10);
        }
    }
}
