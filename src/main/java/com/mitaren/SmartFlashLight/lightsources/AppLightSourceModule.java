package com.mitaren.SmartFlashLight.lightsources;

import com.mitaren.SmartFlashLight.helpers.IDeviceCapabilities;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;

/**
 * Binds the app's light sources in LightSources order: the screen through LightSourceDelegator,
 * then the LED through RemoteLightSource, the LED only on devices with a flash LED.
 * LightSourceController serves both ILightSourceController and ILightController.
 */
public class AppLightSourceModule implements IModule {
    @Inject private IDeviceCapabilities mDeviceCapabilities;

    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.bind(ILightSource.class, ILightSourceDelegator.class).toClass(LightSourceDelegator.class);
        if (mDeviceCapabilities.hasFlashLed())
            configurator.bind(ILightSource.class).toClass(RemoteLightSource.class);
        configurator.bind(ILightSourceController.class, ILightController.class).toClass(LightSourceController.class);
    }
}
