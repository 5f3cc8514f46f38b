package com.mitaren.widgets;

public final class R$styleable {
    /**
     * The array order fixes the indexes: iconColor is 0 and buttonTint is 1, as the constants
     * below state.
     */
    public static final int[] SlimActionBar = {R$attr.iconColor, R$attr.buttonTint};
    public static final int SlimActionBar_buttonTint = 1;
    public static final int SlimActionBar_iconColor = 0;
}
