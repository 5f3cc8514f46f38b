/*
 * Runtime-retained class annotation that holds an ordered array of ConfigurationEntry rules, which
 * DeviceTraits reads by reflection.
 */
package com.mitaren.SmartFlashLight.helpers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Configuration {
    ConfigurationEntry[] value();
}
