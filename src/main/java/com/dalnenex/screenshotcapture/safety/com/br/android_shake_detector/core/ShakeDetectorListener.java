/*
 * One callback, called at most once per half second by ShakeDetector.
 */
package com.dalnenex.screenshotcapture.safety.com.br.android_shake_detector.core;

/**
 * Told by the shake detector each time the device is shaken.
 */
public interface ShakeDetectorListener {
    void onShake();
}
