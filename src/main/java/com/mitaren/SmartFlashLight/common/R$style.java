package com.mitaren.SmartFlashLight.common;

/**
 * Style resource IDs, type 0x0B here. Underscores stand for the dots in the style names, so
 * AppTheme_Main_Metal_Blue is the style AppTheme.Main.Metal.Blue.
 */
public final class R$style {
    /**
     * Entry numbers do not follow the alphabetical field order. ActionBarStyle is 2131427396
     * (0x7F0B0044), which comes after TextStyleSmall at 0x43, while AlertDialogStyle below is
     * entry 0.
     */
    public static final int ActionBarStyle = 2131427396;
    public static final int AlertDialogStyle = 2131427328;
    /**
     * The Main themes form one block from entry 0x01 to 0x2B in name order. Code that picks a
     * theme should still use these names rather than arithmetic on the IDs, because IDs are
     * reassigned when resources change.
     */
    public static final int AppTheme_Main = 2131427329;
    public static final int AppTheme_Main_Base = 2131427330;
    public static final int AppTheme_Main_Base_Dark = 2131427331;
    public static final int AppTheme_Main_Base_Light = 2131427332;
    public static final int AppTheme_Main_Classic = 2131427333;
    public static final int AppTheme_Main_Flat_Dark = 2131427334;
    public static final int AppTheme_Main_Flat_Dark_Alternative = 2131427335;
    public static final int AppTheme_Main_Flat_Dark_Alternative_Blue = 2131427336;
    public static final int AppTheme_Main_Flat_Dark_Alternative_Cyan = 2131427337;
    public static final int AppTheme_Main_Flat_Dark_Alternative_Green = 2131427338;
    public static final int AppTheme_Main_Flat_Dark_Alternative_Orange = 2131427339;
    public static final int AppTheme_Main_Flat_Dark_Alternative_Purple = 2131427340;
    public static final int AppTheme_Main_Flat_Dark_Alternative_Red = 2131427341;
    public static final int AppTheme_Main_Flat_Dark_Blue = 2131427342;
    public static final int AppTheme_Main_Flat_Dark_Cyan = 2131427343;
    public static final int AppTheme_Main_Flat_Dark_Green = 2131427344;
    public static final int AppTheme_Main_Flat_Dark_Orange = 2131427345;
    public static final int AppTheme_Main_Flat_Dark_Purple = 2131427346;
    public static final int AppTheme_Main_Flat_Dark_Red = 2131427347;
    public static final int AppTheme_Main_Flat_Light = 2131427348;
    public static final int AppTheme_Main_Flat_Light_Alternative = 2131427349;
    public static final int AppTheme_Main_Flat_Light_Alternative_Blue = 2131427350;
    public static final int AppTheme_Main_Flat_Light_Alternative_Cyan = 2131427351;
    public static final int AppTheme_Main_Flat_Light_Alternative_Green = 2131427352;
    public static final int AppTheme_Main_Flat_Light_Alternative_Orange = 2131427353;
    public static final int AppTheme_Main_Flat_Light_Alternative_Purple = 2131427354;
    public static final int AppTheme_Main_Flat_Light_Alternative_Red = 2131427355;
    public static final int AppTheme_Main_Metal = 2131427356;
    public static final int AppTheme_Main_Metal_Blue = 2131427357;
    public static final int AppTheme_Main_Metal_Cyan = 2131427358;
    public static final int AppTheme_Main_Metal_Green = 2131427359;
    public static final int AppTheme_Main_Metal_Orange = 2131427360;
    public static final int AppTheme_Main_Metal_Purple = 2131427361;
    /**
     * AppTheme_Main_None is an ordinary style ID like the rest. Its name does not make it zero or
     * absent.
     */
    public static final int AppTheme_Main_None = 2131427362;
    public static final int AppTheme_Main_Plastic_Dark = 2131427363;
    public static final int AppTheme_Main_Plastic_Dark_Cyan = 2131427364;
    public static final int AppTheme_Main_Plastic_Dark_Green = 2131427365;
    public static final int AppTheme_Main_Plastic_Dark_Orange = 2131427366;
    public static final int AppTheme_Main_Plastic_Light = 2131427367;
    public static final int AppTheme_Main_Plastic_Light_Blue = 2131427368;
    public static final int AppTheme_Main_Plastic_Light_Cyan = 2131427369;
    public static final int AppTheme_Main_Plastic_Light_Green = 2131427370;
    public static final int AppTheme_Main_Plastic_Light_Purple = 2131427371;
    public static final int ListViewStyle = 2131427372;
    public static final int Settings_Base = 2131427373;
    public static final int Settings_Base_Dark = 2131427374;
    /**
     * Settings_Base_Dark_Dialog and Settings_Base_Light_Dialog likewise sit at entries 0x45 and
     * 0x46, past the end of the alphabetical run.
     */
    public static final int Settings_Base_Dark_Dialog = 2131427397;
    public static final int Settings_Base_Light = 2131427375;
    public static final int Settings_Base_Light_Dialog = 2131427398;
    public static final int Settings_Base_WithTitle = 2131427376;
    public static final int Settings_Dark = 2131427377;
    public static final int Settings_Dialog_Dark = 2131427378;
    public static final int Settings_Dialog_Light = 2131427379;
    public static final int Settings_Light = 2131427380;
    public static final int SlimDialog = 2131427381;
    public static final int SlimDialog_Base = 2131427382;
    public static final int SlimDialog_Button = 2131427383;
    public static final int SlimDialog_Cyan = 2131427384;
    public static final int SlimDialog_Dark = 2131427385;
    public static final int SlimDialog_Divider = 2131427386;
    public static final int SlimDialog_Light = 2131427387;
    public static final int SlimDialog_Title = 2131427388;
    public static final int SlimToast = 2131427389;
    public static final int SlimToast_Cyan = 2131427390;
    public static final int SlimToast_Dark = 2131427391;
    public static final int SlimToast_Light = 2131427392;
    public static final int TextStyleLarge = 2131427393;
    public static final int TextStyleMedium = 2131427394;
    public static final int TextStyleSmall = 2131427395;
}
