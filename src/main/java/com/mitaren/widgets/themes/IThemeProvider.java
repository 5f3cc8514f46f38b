/*
 * An indexed list of the available themes, addressed by position.
 */
package com.mitaren.widgets.themes;

public interface IThemeProvider {
    int getThemeCount();
    IThemeInfo getTheme(int index);
}
