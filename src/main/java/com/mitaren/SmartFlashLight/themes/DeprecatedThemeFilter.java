/*
 * Theme filter that hides a theme only when its isThemeDeprecated attribute is both defined and
 * true; an undefined or false attribute keeps the theme.
 */
package com.mitaren.SmartFlashLight.themes;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.widgets.themes.IThemeInfo;

@Singleton
class DeprecatedThemeFilter implements IThemeFilter {
    @Override
    public boolean isAvailable(IThemeInfo themeInfo) {
        return !themeInfo.isDefined(R.attr.isThemeDeprecated) || !themeInfo.getBoolean(R.attr.isThemeDeprecated);
    }
}
