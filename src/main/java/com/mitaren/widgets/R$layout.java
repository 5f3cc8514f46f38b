package com.mitaren.widgets;

/**
 * Layout resource IDs for the dialog and toast views.
 */
public final class R$layout {
    public static final int layout_dialog = 2130903040;
    public static final int layout_toast = 2130903041;
}
