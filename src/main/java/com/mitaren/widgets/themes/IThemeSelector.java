/*
 * Reads or changes the current theme index and sets a default.
 */
package com.mitaren.widgets.themes;

public interface IThemeSelector {
    int getCurrentThemeIndex();
    void setCurrentThemeIndex(int index);
    void setDefaultTheme(int index);
    IThemeInfo getCurrentTheme();
}
