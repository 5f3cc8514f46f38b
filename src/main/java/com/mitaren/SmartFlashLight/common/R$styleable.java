package com.mitaren.SmartFlashLight.common;

public final class R$styleable {
    public static final int[] BatteryLevelView;
    public static final int BatteryLevelView_backColor = 6;
    public static final int BatteryLevelView_barColor = 5;
    public static final int BatteryLevelView_foreground = 0;
    public static final int BatteryLevelView_foregroundColor = 7;
    public static final int BatteryLevelView_paddingBottom = 4;
    public static final int BatteryLevelView_paddingLeft = 1;
    public static final int BatteryLevelView_paddingRight = 3;
    public static final int BatteryLevelView_paddingTop = 2;
    public static final int[] SlimActionBar;
    public static final int SlimActionBar_buttonTint = 1;
    public static final int SlimActionBar_iconColor = 0;

    static {
        // Both arrays list attrs in ascending ID order, as obtainStyledAttributes requires. The
        // index constants above are positions in these arrays; for example,
        // BatteryLevelView_backColor = 6 selects R$attr.backColor.
        BatteryLevelView = new int[]{R$attr.foreground, R$attr.paddingLeft, R$attr.paddingTop, R$attr.paddingRight, R$attr.paddingBottom, R$attr.barColor, R$attr.backColor, R$attr.foregroundColor};
        SlimActionBar = new int[]{R$attr.iconColor, R$attr.buttonTint};
    }
}
