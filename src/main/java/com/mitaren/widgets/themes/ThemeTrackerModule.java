/*
 * A container module that maps IThemeChangeTracker to ThemeChangedTracker; ThemeModuleBase
 * installs it alongside the theme proxy binding.
 */
package com.mitaren.widgets.themes;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;

public class ThemeTrackerModule implements IModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator
                .bind(IThemeChangeTracker.class)
                .toClass(ThemeChangedTracker.class);
    }
}
