/*
 * One device rule. An empty vendor or model and a zero SDK bound each act as a wildcard. Vendor
 * and model are case-insensitive regular expressions that DeviceTraits matches.
 */
package com.mitaren.SmartFlashLight.helpers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ConfigurationEntry {
    boolean requiresPreview() default false;
    String vendor() default "";
    String model() default "";
    int minSdk() default 0;
    int maxSdk() default 0;
}
