package com.mitaren.SmartFlashLight.common;

/**
 * String resource IDs, type 0x0A here; for example, 2131361792 is 0x7F0A0000, entry 0.
 * Resources.getString turns one into the text for the current locale, and the int itself is never
 * the text.
 */
public final class R$string {
    public static final int app_full_name = 2131361792;
    public static final int app_name = 2131361793;
    public static final int app_version = 2131361794;
    public static final int btn_ask_later = 2131361795;
    public static final int btn_close = 2131361796;
    public static final int btn_device_adjustment_cancel = 2131361797;
    public static final int btn_device_adjustment_proceed = 2131361798;
    public static final int btn_device_adjustment_report = 2131361799;
    public static final int btn_no = 2131361800;
    public static final int btn_rate_later = 2131361801;
    public static final int btn_rate_now = 2131361802;
    public static final int btn_yes = 2131361803;
    /**
     * The numbers in the duration_ names belong to the name only. Every value here is a resource
     * ID, not a count of seconds. Sorting as text puts 10, 120, 1, 300 in this order, so list
     * order is not numeric order.
     */
    public static final int duration_10_seconds = 2131361804;
    public static final int duration_120_seconds = 2131361805;
    public static final int duration_1_second = 2131361806;
    public static final int duration_300_seconds = 2131361807;
    public static final int duration_30_seconds = 2131361808;
    public static final int duration_5_seconds = 2131361809;
    public static final int duration_600_seconds = 2131361810;
    public static final int duration_60_seconds = 2131361811;
    public static final int error_led_not_available = 2131361812;
    public static final int light_source_name_led = 2131361813;
    public static final int light_source_name_screen = 2131361814;
    public static final int msg_about = 2131361815;
    public static final int msg_automatically_turned_off = 2131361816;
    public static final int msg_before_rating_app = 2131361817;
    public static final int msg_device_adjustment_sorry = 2131361818;
    public static final int msg_device_adjustment_stage1 = 2131361819;
    public static final int msg_device_adjustment_stage2 = 2131361820;
    public static final int msg_device_adjustment_stage2_desc = 2131361821;
    public static final int msg_device_adjustment_thanks = 2131361822;
    public static final int msg_market_app_not_found = 2131361823;
    public static final int msg_would_you_like_to_donate_us = 2131361825;
    public static final int notification_text_led_is_active = 2131361826;
    public static final int notification_title_led_is_active = 2131361827;
    /**
     * In the same way, percentage_1 to percentage_25 carry no percentage in their values and are
     * sorted as text: 1, 10, 25, 5.
     */
    public static final int percentage_1 = 2131361828;
    public static final int percentage_10 = 2131361829;
    public static final int percentage_25 = 2131361830;
    public static final int percentage_5 = 2131361831;
    public static final int pref_category_title_advertisement = 2131361832;
    public static final int pref_category_title_compatibility_settings = 2131361833;
    public static final int pref_category_title_deactivation_settings = 2131361834;
    public static final int pref_category_title_general_settings = 2131361835;
    public static final int pref_category_title_privacy_settings = 2131361836;
    /**
     * pref_summary_ and pref_title_ entries pair up only by name suffix. Their IDs are unrelated,
     * so look each one up by its own field.
     */
    public static final int pref_summary_advertisement_enabled = 2131361837;
    public static final int pref_summary_auto_on = 2131361838;
    public static final int pref_summary_compatibility_mode = 2131361839;
    public static final int pref_summary_error_logging = 2131361840;
    public static final int pref_summary_event_logging = 2131361841;
    public static final int pref_summary_off_by_timeout = 2131361842;
    public static final int pref_summary_off_on_low_battery = 2131361843;
    public static final int pref_summary_pocket_detection = 2131361844;
    public static final int pref_summary_remember_last_source = 2131361845;
    public static final int pref_summary_remember_last_state = 2131361846;
    public static final int pref_summary_settings = 2131361847;
    public static final int pref_summary_stay_on = 2131361848;
    public static final int pref_summary_vibration_enabled = 2131361849;
    public static final int pref_title_advertisement_enabled = 2131361850;
    public static final int pref_title_auto_on = 2131361851;
    public static final int pref_title_compatibility_mode = 2131361852;
    public static final int pref_title_error_logging = 2131361853;
    public static final int pref_title_event_logging = 2131361854;
    public static final int pref_title_off_by_timeout = 2131361855;
    public static final int pref_title_off_by_timeout_duration = 2131361856;
    public static final int pref_title_off_on_low_battery = 2131361857;
    public static final int pref_title_off_on_low_battery_threshold = 2131361858;
    public static final int pref_title_pocket_detection = 2131361859;
    public static final int pref_title_pocket_detection_duration = 2131361860;
    public static final int pref_title_remember_last_source = 2131361861;
    public static final int pref_title_remember_last_state = 2131361862;
    public static final int pref_title_settings = 2131361863;
    public static final int pref_title_stay_on = 2131361864;
    public static final int pref_title_theme = 2131361865;
    public static final int pref_title_vibration_enabled = 2131361866;
    /**
     * theme_category_ names match the style families in R$style (Flat_Dark, Metal, Plastic_Light
     * and so on) by spelling only. Nothing in these constants links a string to a style.
     */
    public static final int theme_category_flat_dark = 2131361867;
    public static final int theme_category_flat_dark_alternative = 2131361868;
    public static final int theme_category_flat_light = 2131361869;
    public static final int theme_category_flat_light_alternative = 2131361870;
    public static final int theme_category_metal = 2131361871;
    public static final int theme_category_metal_legacy = 2131361872;
    public static final int theme_category_plastic_dark = 2131361873;
    public static final int theme_category_plastic_light = 2131361874;
    public static final int theme_classic = 2131361875;
    public static final int theme_metal = 2131361876;
    public static final int theme_plastic = 2131361877;
    public static final int title_about = 2131361878;
    public static final int title_before_rating_app = 2131361879;
    public static final int title_device_adjustment = 2131361880;
    public static final int title_rate = 2131361881;
    public static final int title_share = 2131361882;
    public static final int widget_name_large = 2131361883;
    public static final int widget_name_small = 2131361884;
    public static final int widget_name_standard = 2131361885;
}
