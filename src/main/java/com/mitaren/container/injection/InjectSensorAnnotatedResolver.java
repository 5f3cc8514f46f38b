/*
 * Resolves InjectSensor fields to the sensor the sensor provider returns for the annotation's
 * value. The field must be declared exactly as Sensor. install registers this class as the
 * catch-all resolver for that annotation.
 */
package com.mitaren.container.injection;

import android.hardware.Sensor;

import com.mitaren.container.annotations.InjectSensor;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IAnnotatedResolver;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.interfaces.ISensorProvider;

import java.lang.reflect.Field;

@Singleton
public class InjectSensorAnnotatedResolver implements IAnnotatedResolver<InjectSensor> {

    private ISensorProvider mSensorProvider;

    public InjectSensorAnnotatedResolver(ISensorProvider sensorProvider) {
        this.mSensorProvider = sensorProvider;
    }

    public static void install(IContainer.Configurator configurator) {
        configurator
                .injectionForAnnotation(InjectSensor.class)
                .bindAnnotatedResolver()
                .toClass(InjectSensorAnnotatedResolver.class);
    }

    @Override
    public <T> T resolve(IResolver resolver, Field field, InjectSensor annotation, Object target) {
        // An exact class comparison, so fields declared as Object or as a Sensor subtype are
        // rejected too.
        if (field.getType() != Sensor.class)
            throw new InjectionException("Fields, annotated with @InjectSensor must be of type Sensor");

        return (T) mSensorProvider.getSensor(annotation.value());
    }
}
