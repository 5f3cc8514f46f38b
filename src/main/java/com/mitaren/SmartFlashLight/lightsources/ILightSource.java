/*
 * Common contract of the LED, screen, remote and delegating sources. getNameId returns a string
 * resource id naming the source for display.
 */
package com.mitaren.SmartFlashLight.lightsources;

/**
 * A light that can be switched. The callback may be called before turnOn or turnOff returns, or
 * later.
 */
public interface ILightSource {
    /**
     * Receives the state the light is in after the switch, or the error that stopped it.
     */
    interface Callback {
        void onComplete(boolean turnedOn);
        void onError(Throwable error);
    }

    int getNameId();
    boolean isTurnedOn();
    void turnOff(Callback callback);
    void turnOn(Callback callback);
}
