/*
 * Contract for storing, reading and removing the theme chosen for each widget id.
 */
package com.mitaren.SmartFlashLight.widgets;

import com.mitaren.widgets.themes.IThemeInfo;

interface IWidgetThemeSelector {
    IThemeInfo getTheme(int widgetId);
    void setThemeIndex(int widgetId, int themeIndex);
    void removeTheme(int widgetId);
}
