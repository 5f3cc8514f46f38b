/*
 * Configures the container by installing the LED light source module and binding the light
 * controller interface to the LightController class.
 */
package com.mitaren.SmartFlashLight.lightsources;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;

public class ServiceLightSourceModule implements IModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.installModule(LedLightSourceModule.class);
        configurator.bind(ILightController.class).toClass(LightController.class);
    }
}
