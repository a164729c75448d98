/*
 * Converts each accelerometer reading to multiples of gravity, compares its magnitude with
 * SHAKE_G, and spaces shakes out by the event timestamp.
 */
package com.dalnenex.screenshotcapture.safety.com.br.android_shake_detector.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer and tells its listener of a shake: a reading above SHAKE_G times
 * gravity, at most one shake per SHAKE_GAP_NS.
 */
public class ShakeDetector implements SensorEventListener {
    private static final float SHAKE_G = 2.5f;
    private static final long SHAKE_GAP_NS = 500000000L;
    private final ShakeDetectorListener listener;
    private SensorManager sensorManager;
    /**
     * Starts one gap in the past so the very first strong reading counts.
     */
    private long lastShake = -SHAKE_GAP_NS;

    public ShakeDetector(ShakeDetectorListener listener) {
        this.listener = listener;
    }

    /**
     * Starts listening, unless the device has no accelerometer.
     */
    public void start(SensorManager sensorManager) {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Kept only once registered, so stop does nothing when start found no sensor.
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            this.sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // At rest the magnitude is about 1; a reading of (0, 9.81, 24.5) m/s² gives about 2.69,
        // which counts if 0.5 s have passed since the last shake.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_G && event.timestamp - this.lastShake >= SHAKE_GAP_NS) {
            // Only reported shakes reset the timer, so strong readings inside the gap are dropped.
            this.lastShake = event.timestamp;
            this.listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
