/*
 * Reports whether the current theme has changed since the last reset.
 */
package com.mitaren.widgets.themes;

public interface IThemeChangeTracker {
    boolean wasChanged();
    void resetChanged();
}
