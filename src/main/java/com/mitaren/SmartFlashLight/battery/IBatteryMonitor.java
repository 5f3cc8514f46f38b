/*
 * Lets callers subscribe to and unsubscribe from battery level change callbacks.
 */
package com.mitaren.SmartFlashLight.battery;

public interface IBatteryMonitor {
    interface Listener {
        void onBatteryLevelChanged(int batteryLevel);
    }

    void addListener(Listener listener);
    void removeListener(Listener listener);
}
