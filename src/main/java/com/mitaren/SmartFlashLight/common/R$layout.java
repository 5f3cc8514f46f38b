package com.mitaren.SmartFlashLight.common;

/**
 * Layout resource IDs, type 0x03 here; for example, 2130903040 is 0x7F030000. Pass them to an
 * inflater or setContentView, and never use them as view IDs.
 */
public final class R$layout {
    public static final int layout_dialog = 2130903040;
    public static final int layout_toast = 2130903041;
    public static final int lock_screen_widget = 2130903042;
    public static final int preference_category = 2130903043;
    public static final int share_list = 2130903044;
    public static final int share_list_item = 2130903045;
    public static final int small_widget = 2130903046;
    public static final int smart_light_activity = 2130903047;
    public static final int smart_light_view = 2130903048;
    public static final int theme_selector_fragment = 2130903049;
    public static final int theme_selector_item = 2130903050;
    public static final int widget = 2130903051;
}
