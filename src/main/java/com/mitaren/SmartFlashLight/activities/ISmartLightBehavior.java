/*
 * Actions for about, rating, settings and sharing, plus whether rating is offered.
 */
package com.mitaren.SmartFlashLight.activities;

public interface ISmartLightBehavior {
    void onAbout();
    void onRateApp();
    void onSettings();
    void onShare();
    boolean isRateAppAvailable();
}
