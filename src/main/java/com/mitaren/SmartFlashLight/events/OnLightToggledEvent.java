/*
 * Carries whether the light ended up on (true) or off (false).
 */
package com.mitaren.SmartFlashLight.events;

public class OnLightToggledEvent {
    public boolean turnedOn;

    public OnLightToggledEvent(boolean turnedOn) {
        this.turnedOn = turnedOn;
    }
}
