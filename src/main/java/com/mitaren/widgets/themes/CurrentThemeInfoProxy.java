/*
 * Presents whichever theme the injected IThemeSelector currently reports as a single IThemeInfo,
 * so code that holds this object sees theme changes without fetching it again. Every method looks
 * up the current theme again on each call and forwards the arguments to it unchanged; nothing is
 * cached here.
 */
package com.mitaren.widgets.themes;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Transient;

@Transient
class CurrentThemeInfoProxy implements IThemeInfo {
    @Inject private IThemeSelector mThemeSelector;

    /**
     * Evaluated separately inside each method, so two calls in a row can reach different themes if
     * the selection changes between them.
     */
    private IThemeInfo getCurrentTheme() {
        return mThemeSelector.getCurrentTheme();
    }

    @Override
    public boolean getBoolean(int attrResId) {
        return getCurrentTheme().getBoolean(attrResId);
    }

    @Override
    public int getColor(int attrResId) {
        return getCurrentTheme().getColor(attrResId);
    }

    @Override
    public Drawable getColorizedDrawable(int attrDrawableId, int colorAttrId) {
        return getCurrentTheme().getColorizedDrawable(attrDrawableId, colorAttrId);
    }

    @Override
    public Context getContext() {
        return getCurrentTheme().getContext();
    }

    @Override
    public Drawable getDrawable(int attrResId) {
        return getCurrentTheme().getDrawable(attrResId);
    }

    @Override
    public String getName() {
        return getCurrentTheme().getName();
    }

    @Override
    public int getStyleId() {
        return getCurrentTheme().getStyleId();
    }

    @Override
    public boolean isDefined(int attr) {
        return getCurrentTheme().isDefined(attr);
    }

    @Override
    public int resolveResource(int attrResId) {
        return getCurrentTheme().resolveResource(attrResId);
    }
}
