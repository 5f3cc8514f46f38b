/*
 * Publishes a pocket-detection trigger when the proximity sensor stays covered for a configured
 * number of seconds. onSensorChanged routes readings to the proximity or accelerometer handler;
 * covering the sensor posts a delayed callback on a Handler, uncovering cancels it. The
 * accelerometer suspends detection while the device lies face down and, once it turns back,
 * reposts the delay if the sensor is still covered. mPendingDeactivation keeps at most one
 * callback queued.
 */
package com.mitaren.SmartFlashLight.deactivation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectSensor;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IInjectionCallback;

@Singleton
class ProximitySensorAutoTrigger extends AutoTriggerBase implements SensorEventListener, IInjectionCallback {
    @Inject private SensorManager mSensorManager;

    @InjectSensor(Sensor.TYPE_PROXIMITY) private Sensor mProximitySensor;
    @InjectSensor(Sensor.TYPE_ACCELEROMETER) private Sensor mAccelerometerSensor;

    /**
     * Shared between sensor callbacks and the delayed callback.
     */
    private volatile boolean mPendingDeactivation = false;
    private volatile boolean mProximityEnabled = true;
    private volatile boolean mProximityDetected = false;
    /**
     * Min starts at MAX_VALUE so the first reading becomes the minimum; max is replaced by the
     * sensor's maximum range in onInjectionCompleted when a proximity sensor exists.
     */
    private volatile float mProximitySensorMin = Float.MAX_VALUE;
    private volatile float mProximitySensorMax = Float.MIN_VALUE;

    private final Handler mHandler = new Handler();
    /**
     * Runs after the delay; rechecks the option because it can be turned off while the delay is
     * pending.
     */
    private final Runnable mCallback = new Runnable() {
        @Override
        public void run() {
            if (isEnabled()) {
                onTriggered(R.string.pref_title_pocket_detection);
            }
        }
    };

    private void cancelListenerInvocation(){
        mHandler.removeCallbacks(mCallback);
        mPendingDeactivation = false;
    }

    private boolean isProximityEnabled() {
        return mProximityEnabled;
    }

    private void onAccelerometer(float x, float y, float z) {
        // Face down when the z component is below -85% of the vector's length; lying flat face
        // down gives (0, 0, -9.8), and -9.8 is below -8.33.
        if (z < -(float)Math.sqrt(x * x + y * y + z * z)* 0.85f){
            // face down, disable proximity
            cancelListenerInvocation();
            mProximityEnabled = false;
        }
        else if (!mProximityEnabled) {
            // face up, enable proximity
            if (mProximityDetected) {
                postListenerInvocation();
            }
            mProximityEnabled = true;
        }
    }

    private void onProximityChanged(float value) {
        mProximitySensorMin = Math.min(mProximitySensorMin, value);
        if (value > mProximitySensorMin) { // Lower the threshold to the smallest reading above the minimum
            mProximitySensorMax = Math.min(mProximitySensorMax, value);
        }
        // Trace with maximum range 5: reading 5 sets min 5 and, not below 5, cancels; reading 0
        // sets min 0 and, below 5, posts the delay; reading 5 again is not below 5, so it cancels.
        if (value < mProximitySensorMax && isProximityEnabled()) {
            postListenerInvocation();
            mProximityDetected = true;
        }
        else {
            cancelListenerInvocation();
            mProximityDetected = false;
        }
    }

    private void postListenerInvocation() {
        // The flag is cleared only by cancelListenerInvocation, not when the callback runs, so
        // after a firing no new delay is posted until an uncover or stop.
        if(!mPendingDeactivation) {
            int duration = getPreferences().getPocketDetectionDuration();
            // The preference is in seconds and postDelayed takes milliseconds, so 3 becomes 3000.
            mHandler.postDelayed(mCallback, duration * 1000);
            mPendingDeactivation = true;
        }
    }

    @Override
    protected boolean isEnabled(IFlashlightPreferences preferences) {
        return preferences.getPocketDetectionEnabled();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Seeds the far threshold with the hardware's maximum range, which onProximityChanged can only
     * lower.
     */
    @Override
    public void onInjectionCompleted() {
        if(mProximitySensor != null) {
            mProximitySensorMax = mProximitySensor.getMaximumRange();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        if(sensorType == Sensor.TYPE_PROXIMITY) {
            onProximityChanged(event.values[0]);
        } else if(sensorType == Sensor.TYPE_ACCELEROMETER) {
            onAccelerometer(event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    protected void onStart() {
        if(mProximitySensor != null) {
            mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            // Resets detection state so a previous session that ended covered or face down does
            // not carry over.
            mProximityEnabled = true;
            mProximityDetected = false;
        }
        if(mAccelerometerSensor != null) {
            mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onStop() {
        // One unregister call removes this listener from both sensors.
        if(mProximitySensor != null || mAccelerometerSensor != null) {
            mSensorManager.unregisterListener(this);
        }
        // Drops any queued trigger so a stopped session cannot fire later.
        cancelListenerInvocation();
    }
}
