/*
 * Container module that makes WidgetThemeSelector the binding for the interfaces it implements,
 * including IWidgetThemeSelector.
 */
package com.mitaren.SmartFlashLight.widgets;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;

public class WidgetThemeModule implements IModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.bindAllInterfaces(WidgetThemeSelector.class);
    }
}
