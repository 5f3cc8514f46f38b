/*
 * Turns the camera flash on by opening the legacy Camera API and setting torch mode, with a
 * preview when the device preference asks for one. It turns the flash off by undoing each step.
 * SynchronousLightSourceBase calls onTurnOn and onTurnOff and supplies mAnalyticsTracker. As a
 * singleton, the source keeps one camera and one wake lock between those two calls.
 */
package com.mitaren.SmartFlashLight.lightsources;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.PowerManager;

import com.mitaren.SmartFlashLight.analytics.TrackedError;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;

/**
 * The camera flash LED in torch mode. The camera stays open, and a partial wake lock is held, while
 * the light is on. Each failure is logged where it happens, under the TrackedError of its step.
 */
@Singleton
class LedLightSource extends SynchronousLightSourceBase {
    /**
     * Read at each turn-on, so a change to the preview preference applies the next time the light
     * is switched on.
     */
    @Inject private IFlashlightPreferences mPreferences;
    @Inject private PowerManager mPowerManager;

    /**
     * Set by a successful onTurnOn, and cleared in onTurnOff or when turning on fails.
     */
    private Camera mCamera;
    /**
     * A new lock is made on each turn-on; onTurnOff releases the latest one.
     */
    private PowerManager.WakeLock mWakeLock;

    @Override
    public int getNameId() {
        return R.string.light_source_name_led;
    }

    @Override
    protected void onError(Exception ex) {
        // Already logged under its step, so only the stack trace is printed.
        ex.printStackTrace();
    }

    @Override
    protected void onTurnOff() {
        // Every step is tried and a failure is only logged, so the light always ends up off and
        // holds neither the camera nor the wake lock.
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (RuntimeException ex) {
            mAnalyticsTracker.logError(TrackedError.LED_DISABLE_FAILED, ex);
        }
        try {
            // stopPreview runs whether or not turning on started a preview.
            mCamera.stopPreview();
        } catch (RuntimeException ex) {
            mAnalyticsTracker.logError(TrackedError.STOP_PREVIEW_FAILED, ex);
        }
        try {
            mCamera.release();
        } catch (RuntimeException ex) {
            mAnalyticsTracker.logError(TrackedError.LED_DISABLE_FAILED, ex);
        }
        // Cleared even when release threw, so the next turn-on opens the camera afresh.
        mCamera = null;
        try {
            mWakeLock.release();
        } catch (RuntimeException ex) {
            mAnalyticsTracker.logError(TrackedError.RELEASE_WAKE_LOCK_FAILED, ex);
        }
    }

    @Override
    protected void onTurnOn() {
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LedLightSource.class.getName());
        mWakeLock.acquire();
        // step moves forward just before each call that can throw. A failing getParameters, for
        // example, is logged as GET_CAMERA_PARAMETERS_FAILED.
        TrackedError step = TrackedError.LED_ENABLE_FAILED;
        try {
            mCamera = Camera.open();
            step = TrackedError.GET_CAMERA_PARAMETERS_FAILED;
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            step = TrackedError.SET_CAMERA_PARAMETERS_FAILED;
            mCamera.setParameters(parameters);
            // Some devices light the torch only while a preview runs. A dummy texture stands in for
            // a display.
            if (mPreferences.getRequiresStartPreview()) {
                step = TrackedError.START_PREVIEW_FAILED;
                mCamera.setPreviewTexture(new SurfaceTexture(0));
                mCamera.startPreview();
            }
        } catch (Exception ex) {
            mAnalyticsTracker.logError(step, ex);
            // Nothing stays held, so the next attempt can open the camera again. The message is
            // kept, since it is shown to the user.
            if (mCamera != null)
                mCamera.release();
            mCamera = null;
            mWakeLock.release();
            // Wrapping lets checked exceptions, such as the IOException that setPreviewTexture
            // declares, leave onTurnOn.
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }
}
