/*
 * Contract for the flashlight's stored settings: user options, the last light state and source,
 * LED support checks, auto-off thresholds and usage data such as the first-use date and run count.
 * PreferenceHelper and the light service depend on this interface rather than on
 * FlashlightPreferences.
 */
package com.mitaren.SmartFlashLight.preferences;

import java.util.Date;

public interface IFlashlightPreferences {

    boolean getRememberLastState();

    boolean getRememberLastSource();

    boolean getLastState();

    int getLastSource();

    boolean getLedSupported();

    boolean getLedSupportChecked();

    boolean getStayOn();

    boolean getAutoOn();

    boolean getVibrationEnabled();

    boolean getRequiresStartPreview();

    boolean getOffByTimeoutEnabled();

    int getOffByTimeoutDuration();

    boolean getOffOnLowBatteryEnabled();

    int getOffOnLowBatteryThreshold();

    int getPocketDetectionDuration();

    boolean getPocketDetectionEnabled();

    /**
     * FlashlightPreferences stores the current date on the first read, so the value stays fixed
     * afterward.
     */
    Date getFirstUsageDate();

    boolean getAdvertisementsEnabled();

    boolean getDeviceAdjustmentPerformed();

    int getRunCount();

    void setDeviceAdjustmentPerformed(boolean value);

    void setHadUserRated(boolean value);

    void setLastState(boolean on);

    void setLastSource(int sourceIndex);

    void setLedSupportChecked(boolean value);

    void setLedSupported(boolean value);

    void setRequiresStartPreview(boolean value);
}
