/*
 * Starts and stops the light service and reports whether it is running.
 */
package com.mitaren.SmartFlashLight.services;

public interface ILightServiceController {
    boolean isServiceRunning();
    void startService();
    void stopService();
}
