/*
 * Hosts the flashlight screen on the container framework and binds the behavior interface to
 * SmartLightBehavior. On a fresh launch it resets the stored last state to the auto-on setting and
 * the last source to 0, unless the user chose to remember them. onSaveInstanceState writes two
 * marker keys, and onCreate skips both resets when it finds them. onResume relies on this: after a
 * theme change it saves a bundle and restarts the activity, so the restart keeps the stored state
 * and source. The current theme is applied before the content view is built, and start and stop
 * are reported to analytics.
 */
package com.mitaren.SmartFlashLight.activities;

import android.os.Bundle;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.helpers.IDeviceCapabilities;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.ContentView;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.base.ContainerActivity;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.widgets.helpers.ActivityHelper;
import com.mitaren.widgets.themes.IThemeChangeTracker;
import com.mitaren.widgets.themes.IThemeInfo;

@ContentView
public class SmartLightActivity extends ContainerActivity {
    @Inject private IFlashlightPreferences mPreferences;
    @Inject private IThemeChangeTracker mThemeChangeTracker;
    @Inject private IThemeInfo mCurrentTheme;
    @Inject private IAnalyticsTracker mAnalyticsTracker;
    @Inject private IDeviceCapabilities mDeviceCapabilities;

    @Override
    public void apply(IContainer.Configurator configurator) {
        super.apply(configurator);
        // Any later resolution of ISmartLightBehavior in this container yields SmartLightBehavior,
        // which is marked as a singleton.
        configurator.bind(ISmartLightBehavior.class)
                .toClass(SmartLightBehavior.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Force the AsyncTask class to be loaded early; failures are ignored
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable t) {
        }

        super.onCreate(savedInstanceState);
        // With no saved state, the launching intent's extras are used, so markers passed in the
        // intent count the same way; both sources may still be null.
        if (savedInstanceState == null) {
            savedInstanceState = this.getIntent().getExtras();
        }

        // Only the key's presence matters. With remembering off and auto-on true, for example, the
        // last state becomes true; if the marker is present, nothing is reset.
        if (savedInstanceState == null || !savedInstanceState.containsKey("RememberLastState")) {
            if (!mPreferences.getRememberLastState())
                mPreferences.setLastState(mPreferences.getAutoOn());
        }

        // Same rule for the source: without the marker and with remembering off, the last source
        // goes back to 0.
        if (savedInstanceState == null || !savedInstanceState.containsKey("RememberLastSource")) {
            if (!mPreferences.getRememberLastSource())
                mPreferences.setLastSource(0);
        }
    }


    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPrepareContentView() {
        // The theme must be set before the base class builds the content view. Resetting the
        // tracker afterwards means a later wasChanged only reports changes made after this theme
        // was applied.
        this.setTheme(mCurrentTheme.getStyleId());
        mThemeChangeTracker.resetChanged();
        super.onPrepareContentView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A theme change only shows after recreating the activity; the saved bundle carries the
        // markers so onCreate keeps the last state and source.
        if (mThemeChangeTracker.wasChanged()) {
            Bundle saveState = new Bundle();
            this.onSaveInstanceState(saveState);
            ActivityHelper.restartActivity(this, saveState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveState)
    {
        // onCreate checks only containsKey, so the stored value is irrelevant. These keys make a
        // recreated or restarted activity keep the last state and source.
        saveState.putBoolean("RememberLastState", true);
        saveState.putBoolean("RememberLastSource", true);
        super.onSaveInstanceState(saveState);
    }


    @Override
    public void onStart() {
        super.onStart();

        mAnalyticsTracker.logStartActivity(this);
    }


    @Override
    public void onStop() {
        // Logged before the base onStop, the reverse order of onStart, which logs after its base
        // call.
        mAnalyticsTracker.logStopActivity(this);
        super.onStop();
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
    }
}
