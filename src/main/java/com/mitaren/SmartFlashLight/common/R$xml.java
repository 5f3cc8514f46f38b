package com.mitaren.SmartFlashLight.common;

/**
 * XML resource IDs, type 0x04 here; for example, 2130968576 is 0x7F040000, entry 0
 * (large_widgetinfo).
 */
public final class R$xml {
    public static final int large_widgetinfo = 2130968576;
    public static final int lock_screen_widgetinfo = 2130968577;
    public static final int preference_headers = 2130968578;
    public static final int preferences = 2130968579;
    public static final int small_widgetinfo = 2130968580;
    public static final int widgetinfo = 2130968581;
}
