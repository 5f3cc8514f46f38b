/*
 * Exposes the torch-capable flash check that DeviceCapabilities implements.
 */
package com.mitaren.SmartFlashLight.helpers;

public interface IDeviceCapabilities {
    boolean hasFlashLed();
}
