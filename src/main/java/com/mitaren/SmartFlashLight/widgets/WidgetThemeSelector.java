/*
 * Persists each widget's chosen theme as an integer index in SharedPreferences, one key per widget
 * id, and maps that index back to a theme through the injected IThemeProvider. The dialog activity
 * writes the index, and the widget provider reads it on each redraw and removes it when an
 * instance is deleted.
 */
package com.mitaren.SmartFlashLight.widgets;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.helpers.Logger;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.widgets.themes.IThemeInfo;
import com.mitaren.widgets.themes.IThemeProvider;
import com.mitaren.widgets.themes.IThemeSelector;

/**
 * Singleton, so every injection point shares this one instance.
 */
@Singleton
class WidgetThemeSelector implements IWidgetThemeSelector {
    @Inject private SharedPreferences mPreferences;
    @Inject private IThemeProvider mThemeProvider;
    @Inject private IThemeSelector mThemeSelector;
    @Inject private Resources mResources;

    /**
     * Widget 42, for example, maps to the key "WidgetTheme_42".
     */
    private static String getPreferenceKey(int widgetId) {
        return "WidgetTheme_" + widgetId;
    }

    @Override
    public IThemeInfo getTheme(int widgetId) {
        int themeIndex = getThemeIndex(widgetId);
        IThemeInfo theme = mThemeProvider.getTheme(themeIndex);
        // Resolves the theme's category attribute to a string only for the debug message.
        Logger.debug("Retrieved theme for widget %d - %d:%s", widgetId, themeIndex, mResources.getString(theme.resolveResource(R.attr.themeMetaCategory)));
        return theme;
    }

    public int getThemeIndex(int widgetId) {
        String prefKey = getPreferenceKey(widgetId);
        // An id with no stored key yields index 0, so a widget that was never configured still
        // gets a theme.
        int index = mPreferences.getInt(prefKey, 0);
        Logger.debug("Getting preference %s = %d", prefKey, index);
        return index;
    }

    @Override
    public void removeTheme(int widgetId) {
        // apply() writes to disk asynchronously, but reads through the same preferences already
        // see the removal.
        mPreferences.edit().remove(getPreferenceKey(widgetId)).apply();
    }

    @Override
    public void setThemeIndex(int widgetId, int index) {
        String prefKey = getPreferenceKey(widgetId);
        mPreferences.edit().putInt(prefKey, index).apply();
    }
}
