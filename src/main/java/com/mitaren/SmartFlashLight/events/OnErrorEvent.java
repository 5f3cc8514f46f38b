/*
 * Wraps any Throwable so an error can travel as an event.
 */
package com.mitaren.SmartFlashLight.events;

public class OnErrorEvent {
    public Throwable exception;

    public OnErrorEvent(Throwable exception) {
        this.exception = exception;
    }
}
