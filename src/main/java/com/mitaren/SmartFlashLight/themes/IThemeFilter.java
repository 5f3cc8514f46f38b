/*
 * Predicate that decides whether a theme gets a page in the theme selector.
 */
package com.mitaren.SmartFlashLight.themes;

import com.mitaren.widgets.themes.IThemeInfo;

public interface IThemeFilter {
    boolean isAvailable(IThemeInfo themeInfo);
}
