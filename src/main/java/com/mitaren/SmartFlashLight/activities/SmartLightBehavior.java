/*
 * Carries out the screen's about, rate, settings and share actions, as one shared instance because
 * of @Singleton. The injected fragment manager hosts the three dialogs, the injected activity
 * opens settings, and resource values decide whether rating is offered. isRateAppAvailable honours
 * a forced flag first and otherwise defers to PreferenceHelper with run-count and day limits.
 * createAboutDialog is protected, so a subclass can supply a different about dialog.
 */
package com.mitaren.SmartFlashLight.activities;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.mitaren.SmartFlashLight.activities.settings.SettingsActivity;
import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.app.IAppSharingInfoProvider;
import com.mitaren.SmartFlashLight.dialogs.BaseAboutDialogFragment;
import com.mitaren.SmartFlashLight.dialogs.RateDialogFragment;
import com.mitaren.SmartFlashLight.dialogs.ShareDialogFragment;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.SmartFlashLight.preferences.PreferenceHelper;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectResource;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.injection.Injected;
import com.mitaren.container.interfaces.IResolver;

@Singleton
public class SmartLightBehavior implements ISmartLightBehavior {
    @Inject private FragmentActivity mActivity;
    @Inject private Resources mResources;
    @InjectResource private String mTitleShare = Injected.defaultValue("");
    @Inject private IResolver mResolver;
    @Inject private IAnalyticsTracker mAnalyticsTracker;
    @Inject private IFlashlightPreferences mPreferences;
    @Inject private FragmentManager mFragmentManager;
    @Inject private IAppSharingInfoProvider mAppSharingInfoProvider;
    /**
     * When this is true, the three limits below are never consulted.
     */
    @InjectResource private boolean mForceShowRateButton = Injected.defaultValue(false);
    @InjectResource private int mShowRateButtonMinRunCount = Injected.defaultValue(0);
    @InjectResource private int mShowRateButtonMinDays = Injected.defaultValue(0);
    @InjectResource private int mShowRateButtonMaxDays = Injected.defaultValue(0);

    protected DialogFragment createAboutDialog() {
        // Resolved through the container rather than constructed, so whatever type is bound for
        // the base about dialog is used, with its injections.
        return mResolver.resolve(BaseAboutDialogFragment.class);
    }

    @Override
    public boolean isRateAppAvailable() {
        // Short-circuits: when forced, PreferenceHelper is not called. Otherwise the answer rests
        // wholly on its check of the run count and the min and max day window.
        return mForceShowRateButton ||
                PreferenceHelper.isActionPermitted(
                        mPreferences,
                        mShowRateButtonMinRunCount,
                        mShowRateButtonMinDays,
                        mShowRateButtonMaxDays);
    }

    @Override
    public void onAbout() {
        DialogFragment aboutDialog = createAboutDialog();
        // The tag is the runtime class's simple name, so all three dialogs share one tag, and a
        // subclass changes it.
        aboutDialog.show(mFragmentManager, getClass().getSimpleName());
    }

    @Override
    public void onRateApp() {
        // Created directly, unlike the about dialog, so the resolver and any binding are bypassed.
        RateDialogFragment dlg = new RateDialogFragment();
        dlg.show(mFragmentManager, getClass().getSimpleName());
    }

    @Override
    public void onSettings() {
        SettingsActivity.showSettings(mActivity);
    }

    @Override
    public void onShare() {
        ShareDialogFragment shareApp = new ShareDialogFragment();
        shareApp.show(mFragmentManager, getClass().getSimpleName());
    }
}
