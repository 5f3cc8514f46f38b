/*
 * A container module that binds CurrentThemeInfoProxy under its interfaces and installs
 * ThemeTrackerModule in one step.
 */
package com.mitaren.widgets.themes;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;

public class ThemeModuleBase implements IModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.bindAllInterfaces(CurrentThemeInfoProxy.class);
        configurator.installModule(ThemeTrackerModule.class);
    }
}
