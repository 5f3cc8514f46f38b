package com.mitaren.widgets;

/**
 * View IDs inside the dialog and toast layouts. The values must match the packaged resources.
 */
public final class R$id {
    public static final int dialogContentContainer = 2131492865;
    public static final int dialogHorizontalDivider1 = 2131492866;
    public static final int dialogHorizontalDivider2 = 2131492867;
    public static final int dialogTitleDivider = 2131492864;
    public static final int toast_divider = 2131492869;
    public static final int toast_layout_root = 2131492868;
}
