/*
 * Decides whether proximity features can be offered, from the sensor service and a boolean
 * resource.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.mitaren.SmartFlashLight.common.R;

public class ProximitySensorHelper {
    /**
     * True when the device has a proximity sensor and force_no_proximity_sensor does not hide it.
     */
    public static boolean isAvailable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The checks run in order, so a missing sensor service or sensor returns false before the
        // resource is read.
        return sensorManager != null
                && sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null
                && !context.getResources().getBoolean(R.bool.force_no_proximity_sensor);
    }
}
