/*
 * Implemented by LightSourceController. nextLightSource reports its outcome through an
 * ILightSource callback.
 */
package com.mitaren.SmartFlashLight.lightsources;

/**
 * Chooses which of the light sources is the current one.
 */
public interface ILightSourceController {
    ILightSource getCurrentLightSource();
    int getLightSourcesCount();
    void nextLightSource(ILightSource.Callback callback);
}
