/*
 * Bound together with ILightSource on LightSourceDelegator, so its targets receive that source's
 * calls.
 */
package com.mitaren.SmartFlashLight.lightsources;

/**
 * Sets the source that the delegating light source passes its calls to.
 */
public interface ILightSourceDelegator {
    void addTarget(ILightSource target);
    void removeTarget(ILightSource target);
}
