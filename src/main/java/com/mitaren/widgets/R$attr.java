package com.mitaren.widgets;

/**
 * Attribute resource IDs for the widgets. Each value must match the packaged resources, so change
 * them only together with those resources.
 */
public final class R$attr {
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
    public static final int iconColor = 2130772030;
    public static final int notificationIconColor = 2130772004;
    public static final int styleDialogs = 2130772008;
    public static final int styleToasts = 2130772012;
    public static final int toastBackground = 2130772015;
    public static final int toastDividerBackground = 2130772016;
    public static final int toastIconColor = 2130772017;
}
