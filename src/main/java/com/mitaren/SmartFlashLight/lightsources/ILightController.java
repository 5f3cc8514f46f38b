/*
 * Implemented by LightController and, through the module binding, LightSourceController. The
 * callbacks report the outcome.
 */
package com.mitaren.SmartFlashLight.lightsources;

/**
 * Switches the current light source on and off.
 */
public interface ILightController {
    boolean isTurnedOn();
    void turnOff(ILightSource.Callback callback);
    void turnOn(ILightSource.Callback callback);
}
