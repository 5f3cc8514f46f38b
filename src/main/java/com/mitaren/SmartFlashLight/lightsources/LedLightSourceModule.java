/*
 * A container built with this module resolves ILightSource only to LedLightSource, without the
 * screen source that AppLightSourceModule adds.
 */
package com.mitaren.SmartFlashLight.lightsources;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;

/**
 * Binds the camera LED as the light source inside SmartLightService.
 */
class LedLightSourceModule implements IModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.bind(ILightSource.class).toClass(LedLightSource.class);
    }
}
