/*
 * Interface with a single vibrate method that takes no arguments and returns nothing.
 */
package com.mitaren.SmartFlashLight.helpers;

public interface IVibrator {
    void vibrate();
}
