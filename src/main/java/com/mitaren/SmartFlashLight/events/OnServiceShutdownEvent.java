/*
 * Carries no data; only its type tells receivers what happened.
 */
package com.mitaren.SmartFlashLight.events;

public class OnServiceShutdownEvent {
}
