package com.mitaren.SmartFlashLight.common;

/**
 * These are IDs of boolean resources, not the flags themselves. Read each value with
 * Resources.getBoolean.
 */
public final class R$bool {
    public static final int device_adjustment_enabled = 2131099648;
    public static final int force_device_adjustment = 2131099649;
    public static final int force_led_exists = 2131099650;
    public static final int force_no_proximity_sensor = 2131099651;
    public static final int force_show_rate_button = 2131099652;
    public static final int ignore_exceptions = 2131099653;
}
