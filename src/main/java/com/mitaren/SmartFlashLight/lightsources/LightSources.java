/*
 * Lists the two light source kinds, BACKGROUND and LED.
 */
package com.mitaren.SmartFlashLight.lightsources;

public enum LightSources {
    BACKGROUND,
    LED
}
