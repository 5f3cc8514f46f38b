package com.mitaren.widgets;

/**
 * Dimension resource IDs, read with getDimension to size the action bar buttons.
 */
public final class R$dimen {
    public static final int actionbar_button_horizontal_padding = 2131230723;
    public static final int actionbar_button_size = 2131230724;
    public static final int actionbar_button_vertical_padding = 2131230725;
    public static final int dialog_button_height = 2131230726;
    public static final int dialog_icon_size = 2131230727;
}
