/*
 * Decides whether the device has a flash that supports torch mode. It probes the camera once and
 * caches the answer both in fields and in the flashlight preferences, so later calls and later
 * runs skip the camera. hasFlashLed tries four sources in order: a forced true on the emulator,
 * the in-memory cache, the stored preference, and finally a live probe through
 * flashSupportsTorchMode.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Build;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.TrackedDimension;
import com.mitaren.SmartFlashLight.analytics.TrackedError;
import com.mitaren.SmartFlashLight.analytics.TrackedEvent;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectResource;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.injection.Injected;
import com.mitaren.widgets.toast.IToaster;

import java.util.Iterator;
import java.util.List;

@Singleton
class DeviceCapabilities implements IDeviceCapabilities {
    @Inject private IToaster mToaster;
    @Inject private Context mContext;
    @Inject private Resources mResources;
    @Inject private IFlashlightPreferences mPreferences;
    /**
     * Has an effect only when isEmulator is also true.
     */
    @InjectResource private boolean mForceLedExists = Injected.defaultValue(false);
    @Inject private IAnalyticsTracker mAnalyticsTracker;

    /**
     * mLedExists means nothing until mLedChecked is true. The two are set together after a
     * successful probe or preference read.
     */
    private boolean mLedChecked = false;
    private boolean mLedExists = false;

    /**
     * Opens the default camera, and Camera.open throws if the camera is in use; a null camera also
     * throws. hasFlashLed catches both. Null parameters or a null flash-mode list count as no
     * torch support.
     */
    private boolean flashSupportsTorchMode() {
        boolean supported = false;
        Camera camera = Camera.open();
        if (camera == null) {
            Logger.error("Could not open camera");
            throw new RuntimeException("Could not open camera");
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                return false;
            }

            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            if (supportedFlashModes == null) {
                return false;
            }

            supported = supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
            if (!supported) {
                // Joins the reported modes with commas for analytics; for example, the modes off,
                // on and auto become "off,on,auto".
                String flashModes = "";

                Iterator<String> it = supportedFlashModes.iterator();
                if (it.hasNext()) {
                    flashModes = it.next();
                }

                while (it.hasNext()) {
                    flashModes = flashModes + "," + it.next();
                }

                mAnalyticsTracker.eventSubmission(TrackedEvent.LED_EXISTS_NO_TORCH)
                        .addDimension(TrackedDimension.AVAILABLE_FLASH_MODES, flashModes)
                        .submit();
            }

        } finally {
            // Runs in finally, so the camera is released on the early returns and on exceptions
            // too.
            camera.release();
        }

        return supported;
    }

    private static boolean isEmulator() {
        return "goldfish".equals(Build.HARDWARE);
    }


    @Override
    public boolean hasFlashLed() {
        if (mForceLedExists && isEmulator()) {
            return true;
        }

        if (mLedChecked) {
            return mLedExists;
        }

        if (mPreferences.getLedSupportChecked()) {
            mLedChecked = true;
            mLedExists = mPreferences.getLedSupported();
            return mLedExists;
        }

        try {
            mLedExists = flashSupportsTorchMode();
        } catch (Throwable ex) {
            mAnalyticsTracker.logError(TrackedError.LED_SUPPORTED_CHECK_FAILED, ex);
            mToaster.showMessage(R.attr.iconBulb, R.string.error_led_not_available);
            return false;
        }

        mLedChecked = true;

        // Persisted so later process starts take the preference branch above instead of opening
        // the camera.
        mPreferences.setLedSupportChecked(true);
        mPreferences.setLedSupported(mLedExists);
        return mLedExists;
    }
}
