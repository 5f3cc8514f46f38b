/*
 * Returns the Android Sensor for a given sensor type constant.
 */
package com.mitaren.container.interfaces;

import android.hardware.Sensor;

public interface ISensorProvider {
    Sensor getSensor(int sensorType);
}
