/*
 * Runs a flashlight screen with a power toggle, a button that cycles light sources, a battery
 * level display, an optional ad banner and a first-run device adjustment dialog flow.
 * onViewCreated wires the buttons and builds the backlight source, and onStart attaches it,
 * registers the preference listener and sets up ads. onResume syncs the power button, subscribes
 * to the event bus, restores the last saved light state and may start the adjustment dialogs,
 * while onPause and onStop undo this. Every light change goes through setTurnedOn, which disables
 * both buttons until the light controller calls back, and OnLightToggledEvent from the bus keeps
 * the button and the saved state in step.
 */
package com.mitaren.SmartFlashLight.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.advertisement.IAdProvider;
import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.TrackedDimension;
import com.mitaren.SmartFlashLight.analytics.TrackedError;
import com.mitaren.SmartFlashLight.analytics.TrackedEvent;
import com.mitaren.SmartFlashLight.battery.BatteryLevelView;
import com.mitaren.SmartFlashLight.battery.IBatteryMonitor;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.dialogs.DeviceAdjustmentDialogFragment;
import com.mitaren.SmartFlashLight.events.OnLightToggledEvent;
import com.mitaren.SmartFlashLight.helpers.DeviceTraits;
import com.mitaren.SmartFlashLight.helpers.IDeviceCapabilities;
import com.mitaren.SmartFlashLight.helpers.IVibrator;
import com.mitaren.SmartFlashLight.helpers.Logger;
import com.mitaren.SmartFlashLight.lightsources.BackgroundLightSource;
import com.mitaren.SmartFlashLight.lightsources.ILightController;
import com.mitaren.SmartFlashLight.lightsources.ILightSource;
import com.mitaren.SmartFlashLight.lightsources.ILightSourceController;
import com.mitaren.SmartFlashLight.lightsources.ILightSourceDelegator;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectOptional;
import com.mitaren.container.annotations.InjectResource;
import com.mitaren.container.annotations.InjectView;
import com.mitaren.container.annotations.Subscribe;
import com.mitaren.container.base.ContainerFragment;
import com.mitaren.container.injection.Injected;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.widgets.events.OnThemeChangedEvent;
import com.mitaren.widgets.helpers.ViewHelper;
import com.mitaren.widgets.themes.IThemeInfo;

public class SmartLightFragment
        extends ContainerFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener, IBatteryMonitor.Listener {
    /**
     * When true, isDeviceAdjustmentNeeded returns true at once, so the adjustment runs on every
     * resume whatever the run count, earlier completion or flash LED.
     */
    @InjectResource private boolean mForceDeviceAdjustment = Injected.defaultValue(false);
    /**
     * When false, no dialogs are shown and only the DeviceTraits default for the start-preview
     * preference is stored.
     */
    @InjectResource private boolean mDeviceAdjustmentEnabled = Injected.defaultValue(false);
    /**
     * May be null, in which case setupAds hides and empties the ad container.
     */
    @InjectOptional private IAdProvider mAdProvider;
    @Inject ILightSourceController mLightSourceController;
    @Inject IAnalyticsTracker mAnalyticsTracker;
    @Inject private IVibrator mVibrator;
    @Inject private ILightController mLightController;
    @Inject private IDeviceCapabilities mDeviceCapabilities;
    @Inject private IFlashlightPreferences mPreferences;
    @Inject private SharedPreferences mSharedPreferences;
    @Inject private ILightSourceDelegator mLightSourceDelegator;
    @Inject private IBatteryMonitor mBatteryMonitor;
    @Inject private IThemeInfo mTheme;
    @Inject private IEventBus.ISubscription mSubscription;
    @InjectView private ToggleButton mPowerButton;
    @InjectView private Button mLightSourceButton;
    @InjectView private BatteryLevelView mBatteryLevelView;
    @InjectView private ViewGroup mAdContainer;

    /**
     * Set while a light or light-source operation is pending; the click listeners check it as well
     * as the buttons being disabled.
     */
    boolean mButtonsLocked;
    /**
     * Built in onViewCreated, added to the delegator in onStart and removed in onStop.
     */
    private ILightSource mBacklightSource;

    /**
     * Makes the body of onStart run once until onStop clears it; a repeated onStart also skips
     * super.onStart().
     */
    private boolean mIsStarted;
    /**
     * Null whenever no banner has been created or after tearDownAds.
     */
    private IAdProvider.IAdBanner mAdBanner;

    private final View.OnClickListener mPowerButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!mButtonsLocked)
                toggleLight();
        }
    };

    private final View.OnClickListener mLightSourceButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!mButtonsLocked)
                toggleLightSource();
        }
    };

    public SmartLightFragment() {
        mIsStarted = false;
        mButtonsLocked = false;
    }

    /**
     * Called from the onResume callback after the light operation completes. The performed flag is
     * set on both branches, so without forced adjustment a later resume finds
     * isDeviceAdjustmentNeeded false.
     */
    final void adjustDevice() {
        if (isDeviceAdjustmentNeeded()) {
            if (mDeviceAdjustmentEnabled)
                showDeviceAdjustmentStage1();
            else
                mPreferences.setRequiresStartPreview(getDefaultRequiresPreview());
        }
        mPreferences.setDeviceAdjustmentPerformed(true);
    }

    /**
     * On completion the label is refreshed from the controller's current source even if success is
     * false; on error only the buttons are released, so the label keeps the old name.
     */
    private void asyncNextLightSource() {
        lockButtons();
        mLightSourceController.nextLightSource(new ILightSource.Callback() {
            @Override
            public void onComplete(boolean success) {
                onLightSourceChanged(mLightSourceController.getCurrentLightSource().getNameId());
                releaseButtons();
            }

            @Override
            public void onError(Throwable e) {
                releaseButtons();
                mAnalyticsTracker.logError(e);
            }
        });
    }

    /**
     * False when DeviceTraits has no entry for this device.
     */
    private boolean getDefaultRequiresPreview() {
        DeviceTraits.IConfigurationEntry entry = DeviceTraits.getInstance();
        return entry != null && entry.getRequiresPreview();
    }

    /**
     * Null when the fragment has no view yet.
     */
    private View getFadingView() {
        View v = getView();
        return v != null ? v.findViewById(R.id.fading) : null;
    }

    /**
     * Example: run count 1, not yet performed and a flash LED present gives true; run count 2
     * gives false unless forced.
     */
    private boolean isDeviceAdjustmentNeeded() {
        return mForceDeviceAdjustment || (mPreferences.getRunCount() <= 1 &&
                !mPreferences.getDeviceAdjustmentPerformed() &&
                mDeviceCapabilities.hasFlashLed());
    }

    /**
     * Reads the button, not the controller; the button is synced in onResume and by
     * onLightToggled.
     */
    private boolean isTurnedOn() {
        return mPowerButton.isChecked();
    }

    private void lockButtons() {
        mButtonsLocked = true;
        mPowerButton.setEnabled(false);
        mLightSourceButton.setEnabled(false);
    }

    final void onLightSourceChanged(int nameResourceId) {
        mLightSourceButton.setText(nameResourceId);
    }

    /**
     * Saving the state here is what onResume later restores through getLastState.
     */
    @Subscribe
    private void onLightToggled(OnLightToggledEvent event) {
        mPreferences.setLastState(event.turnedOn);
        mPowerButton.setChecked(event.turnedOn);
    }

    @Subscribe
    private void onThemeChanged(OnThemeChangedEvent e) {
        mAnalyticsTracker.eventSubmission(TrackedEvent.THEME_CHANGED)
                .addDimension(TrackedDimension.APP_THEME_ID, e.newTheme.getName())
                .submit();
    }

    private void pauseAds() {
        if(mAdBanner != null)
            mAdBanner.pause();
    }

    final void releaseButtons() {
        mButtonsLocked = false;
        mPowerButton.setEnabled(true);
        mLightSourceButton.setEnabled(true);
    }

    private void resumeAds() {
        if(mAdBanner != null)
            mAdBanner.resume();
    }

    /**
     * Stores the preference, then turns the light off and on again so it restarts with the new
     * setting. If turning off fails, the caller gets the error and the light is not turned back
     * on. The catch only covers exceptions thrown synchronously; asynchronous failures arrive
     * through onError, where setTurnedOn has already logged them.
     */
    private void setCompatibilityMode(final boolean enabled, final ILightSource.Callback callback) {
        try {
            mPreferences.setRequiresStartPreview(enabled);
            setTurnedOn(false, new ILightSource.Callback() {
                @Override
                public void onComplete(boolean success) {
                    setTurnedOn(true, callback);
                }

                @Override
                public void onError(Throwable e) {
                    callback.onError(e);
                }
            });
        } catch (Exception e) {
            mAnalyticsTracker.logError(TrackedError.FAILED_TOGGLING_COMPATIBILITY_MODE, e);
            Logger.error("Failed to toggle compatibility mode", e);
            callback.onError(e);
        }
    }

    private void setTurnedOn(boolean turnedOn) {
        setTurnedOn(turnedOn, null);
    }

    /**
     * Buttons stay locked until the controller calls back; the wrapper releases them on success
     * and on error before forwarding to the optional callback, which may be null. Errors are
     * logged here, so callers need not log them again.
     */
    final void setTurnedOn(boolean turnedOn, final ILightSource.Callback callback) {
        lockButtons();
        ILightSource.Callback cb = new ILightSource.Callback() {
            @Override
            public void onComplete(boolean success) {
                releaseButtons();
                if (callback != null)
                    callback.onComplete(success);
            }

            @Override
            public void onError(Throwable e) {
                releaseButtons();
                mAnalyticsTracker.logError(e);
                if (callback != null)
                    callback.onError(e);
            }
        };
        if (turnedOn)
            mLightController.turnOn(cb);
        else
            mLightController.turnOff(cb);
    }

    /**
     * Creates and loads the banner only once; later calls only make the container visible. With no
     * provider or ads disabled, the reference is dropped and the container emptied and hidden.
     */
    private void setupAds() {
        if (mAdProvider != null && mPreferences.getAdvertisementsEnabled()) {
            if(mAdBanner == null) {
                mAdBanner = mAdProvider.createBanner();
                mAdContainer.addView(mAdBanner.getView());
                mAdBanner.load();
            }
            mAdContainer.setVisibility(View.VISIBLE);
        } else {
            mAdBanner = null;
            mAdContainer.removeAllViews();
            mAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Final step of a failed adjustment; only the positive button logs a report event.
     */
    final void showDeviceAdjustmentSorry() {
        DeviceAdjustmentDialogFragment.showDialog(
                getFragmentManager(),
                R.string.msg_device_adjustment_sorry,
                R.string.btn_device_adjustment_report,
                R.string.btn_close,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE)
                            mAnalyticsTracker.logEvent(TrackedEvent.DEVICE_ADJUSTMENT_REPORT);
                    }
                });
    }

    /**
     * Asks whether the light works without preview. Yes logs success and thanks the user; any
     * other button leads to the stage 2 explanation.
     */
    private void showDeviceAdjustmentStage1() {
        DeviceAdjustmentDialogFragment.showDialog(
                getFragmentManager(),
                R.string.msg_device_adjustment_stage1,
                R.string.btn_yes,
                R.string.btn_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            mAnalyticsTracker.logEvent(TrackedEvent.DEVICE_ADJUSTMENT_NO_PREVIEW_SUCCESS);
                            showDeviceAdjustmentThanks();
                        } else
                            showDeviceAdjustmentStage2Explanation();
                    }
                });
    }

    /**
     * Switches compatibility mode on and restarts the light before asking again, so the user
     * judges the light with preview required. Yes logs success and thanks; no shows the sorry
     * dialog and logs failure; a restart error goes straight to the sorry dialog.
     */
    final void showDeviceAdjustmentStage2() {
        setCompatibilityMode(true, new ILightSource.Callback() {
            @Override
            public void onComplete(boolean success) {
                DeviceAdjustmentDialogFragment.showDialog(
                        getFragmentManager(),
                        R.string.msg_device_adjustment_stage2,
                        R.string.btn_yes,
                        R.string.btn_no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if(i == DialogInterface.BUTTON_POSITIVE) {
                                    mAnalyticsTracker.logEvent(TrackedEvent.DEVICE_ADJUSTMENT_PREVIEW_SUCCESS);
                                    showDeviceAdjustmentThanks();
                                }
                                else {
                                    showDeviceAdjustmentSorry();
                                    mAnalyticsTracker.logEvent(TrackedEvent.DEVICE_ADJUSTMENT_PREVIEW_FAILURE);
                                }
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                showDeviceAdjustmentSorry();
            }
        });
    }

    /**
     * Only the negative button aborts and logs; any other button proceeds to stage 2.
     */
    final void showDeviceAdjustmentStage2Explanation() {
        DeviceAdjustmentDialogFragment.showDialog(
                getFragmentManager(),
                R.string.msg_device_adjustment_stage2_desc,
                R.string.btn_device_adjustment_proceed,
                R.string.btn_device_adjustment_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_NEGATIVE)
                            mAnalyticsTracker.logEvent(TrackedEvent.DEVICE_ADJUSTMENT_NO_PREVIEW_ABORT);
                        else
                            showDeviceAdjustmentStage2();
                    }
                });
    }

    /**
     * Single-button dialog whose listener does nothing, ending the flow.
     */
    final void showDeviceAdjustmentThanks() {
        DeviceAdjustmentDialogFragment.showDialog(
                getFragmentManager(),
                R.string.msg_device_adjustment_thanks,
                R.string.btn_close,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {}
                });
    }

    /**
     * Removes the banner view before destroying it; does nothing when no banner exists.
     */
    private void tearDownAds() {
        if(mAdBanner != null) {
            mAdContainer.removeAllViews();
            mAdBanner.destroy();
            mAdBanner = null;
        }
    }

    /**
     * Inverts the controller's state, not the button's, so a stale button does not cause a wrong
     * toggle.
     */
    final void toggleLight() {
        mVibrator.vibrate();
        setTurnedOn(!mLightController.isTurnedOn());
    }

    final void toggleLightSource() {
        mVibrator.vibrate();
        asyncNextLightSource();
    }

    /**
     * Delivered while registered, between onResume and onPause or onStop.
     */
    @Override
    public void onBatteryLevelChanged(int level) {
        mBatteryLevelView.setBatteryLevel(level);
    }

    /**
     * The layout is built in code by SmartLightView with the inflater's context rather than
     * inflated from XML.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        return new SmartLightView(context);
    }

    /**
     * Reverses the registrations made in onResume; ads are only paused here and destroyed in
     * onStop.
     */
    @Override
    public void onPause() {
        pauseAds();
        mBatteryMonitor.removeListener(this);
        mSubscription.unsubscribe();
        super.onPause();
    }

    /**
     * Only the ads key is handled; tearing down first makes setupAds create a fresh banner when
     * ads are turned back on.
     */
    protected void onPreferenceChanged(String key) {
        if("AdvertisementsEnabled".equals(key)) {
            tearDownAds();
            setupAds();
        }
    }

    /**
     * The button is synced from the controller before subscribing, then the saved state is
     * applied. The need for adjustment is checked before the light operation, and adjustDevice
     * runs only after that operation completes, so the dialogs appear with the light in its
     * restored state; errors skip the adjustment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPowerButton.setChecked(mLightController.isTurnedOn());
        mSubscription.subscribe();
        mBatteryMonitor.addListener(this);
        ILightSource.Callback adjustCallback = isDeviceAdjustmentNeeded() ? new ILightSource.Callback() {
            @Override
            public void onComplete(boolean success) {
                adjustDevice();
            }

            @Override
            public void onError(Throwable throwable) {}
        } : null;
        setTurnedOn(mPreferences.getLastState(), adjustCallback);
        resumeAds();
    }

    /**
     * Registered in onStart and unregistered in onStop.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        onPreferenceChanged(key);
    }

    /**
     * Attaches the backlight source, shows the current source's name, starts listening for
     * preference changes and builds the ad banner.
     */
    @Override
    public void onStart() {
        if(!mIsStarted) {
            mIsStarted = true;
            super.onStart();
            mLightSourceDelegator.addTarget(mBacklightSource);
            onLightSourceChanged(mLightSourceController.getCurrentLightSource().getNameId());
            mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
            setupAds();
        }
    }

    /**
     * The light is turned off only when stay-on is disabled, and the last state is then forced to
     * true so the next onResume turns it back on. onPause has already unsubscribed the bus, so the
     * turn-off event is not delivered to onLightToggled.
     */
    @Override
    public void onStop() {
        tearDownAds();
        mBatteryMonitor.removeListener(this);
        if(isTurnedOn() && !mPreferences.getStayOn()) {
            setTurnedOn(false);
            // Remember the light was on so it is turned back on when resumed
            mPreferences.setLastState(true);
        }
        mLightSourceDelegator.removeTarget(mBacklightSource);
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        mIsStarted = false;
        super.onStop();
    }

    /**
     * With one light source or none, the cycle button is hidden and gets no listener. The decor
     * view gets the theme's window background, and the backlight source is built from the activity
     * window and the fading view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPowerButton.setOnClickListener(mPowerButtonClickListener);
        if(mLightSourceController.getLightSourcesCount() > 1)
            mLightSourceButton.setOnClickListener(mLightSourceButtonClickListener);
        else
            mLightSourceButton.setVisibility(View.GONE);
        ViewHelper.setBackground(getActivity()
                .getWindow()
                .getDecorView(), mTheme.getDrawable(android.R.attr.windowBackground));
        mBacklightSource = new BackgroundLightSource(getActivity().getWindow(), getFadingView());
    }
}
