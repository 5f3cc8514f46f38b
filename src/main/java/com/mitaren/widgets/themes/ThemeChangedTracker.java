/*
 * Records the current theme's style id as a baseline and later reports whether the selector's
 * current theme now has a different one. The baseline is taken once injection completes, and
 * resetChanged() moves it to the current style.
 */
package com.mitaren.widgets.themes;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Transient;
import com.mitaren.container.interfaces.IInjectionCallback;

@Transient
class ThemeChangedTracker implements IInjectionCallback, IThemeChangeTracker {
    @Inject private IThemeSelector mThemeSelector;
    private int mThemeId;

    @Override
    public void onInjectionCompleted() {
        resetChanged();
    }

    @Override
    public boolean wasChanged() {
        // Compares style ids, not indices, so switching to another index that holds the same style
        // counts as unchanged.
        return mThemeId != mThemeSelector.getCurrentTheme().getStyleId();
    }

    @Override
    public void resetChanged() {
        mThemeId = mThemeSelector.getCurrentTheme().getStyleId();
    }
}
