/*
 * No-op implementation of the behavior contract: every action does nothing and rating is always
 * reported unavailable.
 */
package com.mitaren.SmartFlashLight.activities;

public class EmptySmartLightBehavior implements ISmartLightBehavior {
    @Override public boolean isRateAppAvailable() { return false; }
    @Override public void onAbout() { }
    @Override public void onRateApp() { }
    @Override public void onSettings() { }
    @Override public void onShare() { }
}
