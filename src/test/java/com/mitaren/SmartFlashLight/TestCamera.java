/*
 * Test helper that configures Robolectric's camera before the code under test opens it.
 */
package com.mitaren.SmartFlashLight;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

/**
 * Sets the flash modes that Robolectric's camera offers, as a device's camera would.
 */
public final class TestCamera {
    public static void offerFlashModes(String... modes) {
        Camera camera = Camera.open();
        shadowOf(camera.getParameters()).setSupportedFlashModes(modes);
        // Released here so the camera is free for the code under test to open.
        camera.release();
    }

    public static void offerTorch() {
        // Off and torch are the modes LedLightSource switches between.
        offerFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
    }
}
