package com.mitaren.SmartFlashLight.common;

/**
 * View IDs for findViewById, type 0x0C here. For example, 2131492864 is 0x7F0C0000, entry 0
 * (dialogTitleDivider). Fields are sorted by name, not by ID, so neighbours in this list need not
 * have adjacent values.
 */
public final class R$id {
    public static final int actionBar = 2131492879;
    public static final int adContainer = 2131492883;
    public static final int appDescription = 2131492874;
    public static final int appLogo = 2131492873;
    public static final int background = 2131492876;
    public static final int batteryLevelView = 2131492880;
    public static final int buttonNextTheme = 2131492887;
    public static final int buttonPrevTheme = 2131492886;
    public static final int dialogContentContainer = 2131492865;
    public static final int dialogHorizontalDivider1 = 2131492866;
    public static final int dialogHorizontalDivider2 = 2131492867;
    public static final int dialogTitleDivider = 2131492864;
    public static final int fading = 2131492877;
    public static final int lightSourceButton = 2131492882;
    public static final int powerButton = 2131492881;
    public static final int shareProviderList = 2131492872;
    public static final int smartLight = 2131492875;
    public static final int statusBar = 2131492878;
    public static final int themeSelectorContainer = 2131492884;
    public static final int themeSelectorPager = 2131492885;
    public static final int toast_divider = 2131492869;
    public static final int toast_layout_root = 2131492868;
    public static final int widgetPowerButton = 2131492871;
    public static final int widgetPowerButtonBackground = 2131492870;
}
