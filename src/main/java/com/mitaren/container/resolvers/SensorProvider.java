/*
 * Singleton that returns the default sensor of a given type by forwarding to the SensorManager it
 * receives at construction. The result is null when the device has no sensor of that type, as
 * getDefaultSensor reports.
 */
package com.mitaren.container.resolvers;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.ISensorProvider;

@Singleton
public class SensorProvider implements ISensorProvider {
    private final SensorManager mSensorManager;

    public SensorProvider(SensorManager sensorManager) {
        mSensorManager = sensorManager;
    }

    @Override
    public Sensor getSensor(int type) {
        return mSensorManager.getDefaultSensor(type);
    }
}
