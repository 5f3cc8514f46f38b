/*
 * Container module that fixes which light sources exist and in what order. A device without a
 * flash LED gets only the screen source.
 */
package com.mitaren.SmartFlashLight.lightsources;

import com.mitaren.SmartFlashLight.helpers.IDeviceCapabilities;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;

/**
 * Binds the app's light sources: on devices with a flash LED the LED through RemoteLightSource
 * first, so a fresh start (source 0) and the device adjustment use it, then the screen through
 * LightSourceDelegator.
 * LightSourceController serves both ILightSourceController and ILightController.
 */
public class AppLightSourceModule implements IModule {
    @Inject private IDeviceCapabilities mDeviceCapabilities;

    @Override
    public void apply(IContainer.Configurator configurator) {
        // apply reads the injected capabilities, so the module must be injected before it is
        // applied.
        if (mDeviceCapabilities.hasFlashLed())
            configurator.bind(ILightSource.class).toClass(RemoteLightSource.class);
        // Bound under two interfaces, so other code can set the target that this screen source
        // passes its calls to.
        configurator.bind(ILightSource.class, ILightSourceDelegator.class).toClass(LightSourceDelegator.class);
        configurator.bind(ILightSourceController.class, ILightController.class).toClass(LightSourceController.class);
    }
}
