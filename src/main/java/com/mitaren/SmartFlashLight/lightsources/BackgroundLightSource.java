/*
 * Lights the screen by overriding the window's brightness, and shows or hides a fading view along
 * with it. The window and the view come in through the constructor.
 */
package com.mitaren.SmartFlashLight.lightsources;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mitaren.SmartFlashLight.common.R;

/**
 * The screen as a light: on sets the window to full brightness and shows the fading view, off
 * gives the brightness back to the system and hides it. Must be switched on the UI thread.
 */
public class BackgroundLightSource extends SynchronousLightSourceBase {
    private final Window mWindow;
    private final View mFading;

    public BackgroundLightSource(Window window, View fading) {
        mWindow = window;
        mFading = fading;
    }

    /**
     * Both switch directions go through here, so brightness and the fading view always change
     * together.
     */
    private void setBrightness(float brightness, int fadingVisibility) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.screenBrightness = brightness;
        // getAttributes hands back params to edit; only setAttributes applies the change to the
        // window.
        mWindow.setAttributes(params);
        // The fading view is null when the fragment had no view.
        if (mFading != null)
            mFading.setVisibility(fadingVisibility);
    }

    @Override
    public int getNameId() {
        return R.string.light_source_name_screen;
    }

    @Override
    protected void onTurnOff() {
        // BRIGHTNESS_OVERRIDE_NONE is a negative value meaning no override, so the user's system
        // brightness returns.
        setBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, View.GONE);
    }

    @Override
    protected void onTurnOn() {
        setBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, View.VISIBLE);
    }
}
