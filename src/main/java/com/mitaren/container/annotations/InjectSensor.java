package com.mitaren.container.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Injects sensor to a field.
 * Example:
 * @InjectSensor(value = Sensor.TYPE_GYROSCOPE)
 * private Sensor mGyroscope;
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectSensor {

    /**
     * @return - Sensor's type. Constant defined in {@link android.hardware.Sensor}.
     */
    int value();
}
