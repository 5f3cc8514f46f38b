/*
 * Container module that binds DeviceCapabilities and VibratorHelper each to every interface it
 * implements.
 */
package com.mitaren.SmartFlashLight.helpers;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;

public class HelpersModule implements IModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.bindAllInterfaces(DeviceCapabilities.class);
        configurator.bindAllInterfaces(VibratorHelper.class);
    }
}
