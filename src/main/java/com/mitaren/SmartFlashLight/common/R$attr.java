package com.mitaren.SmartFlashLight.common;

/**
 * Each value is an Android resource ID laid out as 0xPPTTEEEE (package, type, entry). For example,
 * 2130771968 is 0x7F010000: package 0x7F for the app, type 0x01 (attr here), entry 0.
 */
public final class R$attr {
    /**
     * These are static final compile-time constants, so Java inlines them into callers. Code built
     * against an older copy keeps the old numbers, so all modules must be rebuilt together.
     */
    public static final int actionBarBackground = 2130771968;
    public static final int actionBarButtonTint = 2130771969;
    public static final int actionBarIconColor = 2130771970;
    public static final int actionBarShadowSize = 2130771971;
    public static final int backColor = 2130772028;
    public static final int backgroundTile = 2130771972;
    public static final int barColor = 2130772027;
    public static final int batteryBackColor = 2130771973;
    public static final int batteryBarColor = 2130771974;
    public static final int batteryForeground = 2130771975;
    public static final int batteryForegroundColor = 2130771976;
    public static final int batteryLevelTextColor = 2130771977;
    public static final int buttonTint = 2130772031;
    public static final int dialogBackground = 2130771978;
    public static final int dialogButtonBackground = 2130771979;
    public static final int dialogButtonHeight = 2130771980;
    public static final int dialogButtonStyle = 2130771981;
    public static final int dialogDividerBackground = 2130771982;
    public static final int dialogDividerStyle = 2130771983;
    public static final int dialogIconColor = 2130771984;
    public static final int dialogPadding = 2130771985;
    public static final int dialogTitleColor = 2130771986;
    public static final int dialogTitleStyle = 2130771987;
    /**
     * foreground through buttonTint take the last entries, 0x36 to 0x3F. R$styleable lists them by
     * ascending ID, so renumbering them here changes the order of those arrays.
     */
    public static final int foreground = 2130772022;
    public static final int foregroundColor = 2130772029;
    public static final int iconAbout = 2130771988;
    public static final int iconAdvertisement = 2130771989;
    public static final int iconBulb = 2130771990;
    public static final int iconColor = 2130772030;
    public static final int iconCompatibility = 2130771991;
    public static final int iconLauncher = 2130771992;
    public static final int iconPrivacy = 2130771993;
    public static final int iconQuestion = 2130771994;
    public static final int iconRate = 2130771995;
    public static final int iconSettings = 2130771996;
    public static final int iconShare = 2130771997;
    public static final int iconSmallBulb = 2130771998;
    public static final int iconTheme = 2130771999;
    public static final int isThemeDeprecated = 2130772000;
    public static final int isWidgetSupported = 2130772001;
    public static final int lightSourceSwitchBackground = 2130772002;
    public static final int lightSourceSwitchTextColor = 2130772003;
    public static final int notificationIconColor = 2130772004;
    public static final int paddingBottom = 2130772026;
    /**
     * paddingLeft and its siblings are the app's own attributes in package 0x7F, not the framework
     * padding attributes with the same names.
     */
    public static final int paddingLeft = 2130772023;
    public static final int paddingRight = 2130772025;
    public static final int paddingTop = 2130772024;
    public static final int powerButtonBackground = 2130772005;
    public static final int powerButtonSize = 2130772006;
    public static final int statusBarBackground = 2130772007;
    public static final int styleDialogs = 2130772008;
    public static final int styleMainActivity = 2130772009;
    public static final int styleSettings = 2130772010;
    public static final int styleSettingsDialogs = 2130772011;
    public static final int styleToasts = 2130772012;
    public static final int themeMetaCategory = 2130772013;
    public static final int themeMetaColor = 2130772014;
    public static final int toastBackground = 2130772015;
    public static final int toastDividerBackground = 2130772016;
    public static final int toastIconColor = 2130772017;
    public static final int widgetPowerButtonBackground = 2130772018;
    public static final int widgetPowerButtonOff = 2130772019;
    public static final int widgetPowerButtonOn = 2130772020;
    public static final int windowBackground = 2130772021;
}
