/*
 * Carries an IThemeInfo as the payload of a theme-change event; the field is public and
 * reassignable.
 */
package com.mitaren.widgets.events;

import com.mitaren.widgets.themes.IThemeInfo;

public class OnThemeChangedEvent
{
    public IThemeInfo newTheme;

    public OnThemeChangedEvent(IThemeInfo newTheme)
    {
        this.newTheme = newTheme;
    }
}
