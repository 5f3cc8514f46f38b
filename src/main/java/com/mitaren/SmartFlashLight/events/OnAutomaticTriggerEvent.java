/*
 * Carries the text reason for an automatic trigger as a public field.
 */
package com.mitaren.SmartFlashLight.events;

public class OnAutomaticTriggerEvent {
    public String reason;

    public OnAutomaticTriggerEvent(String reason) {
        this.reason = reason;
    }
}
