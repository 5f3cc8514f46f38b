/*
 * The vibrator and preferences are injected by the container. The preference is read on each call,
 * so a change applies to the next vibrate.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.os.Vibrator;

import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;

/**
 * A short vibration, only while vibration is enabled in the preferences.
 */
class VibratorHelper implements IVibrator {
    /**
     * Length of each vibration in milliseconds.
     */
    private static final long VIBRATION_MS = 50;

    @Inject private Vibrator mVibrator;
    @Inject private IFlashlightPreferences mPreferences;

    @Override
    public void vibrate() {
        if (mPreferences.getVibrationEnabled()) {
            mVibrator.vibrate(VIBRATION_MS);
        }
    }
}
