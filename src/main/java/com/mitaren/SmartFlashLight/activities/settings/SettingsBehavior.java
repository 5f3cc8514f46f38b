/*
 * Settings logic shared by the activity and the fragment, working on an already loaded
 * PreferenceScreen. onCreate removes preferences the device or build cannot use: those needing a
 * flash LED, analytics, an ad provider or a proximity sensor. It then links checkbox and list
 * preferences to listeners and wires top-level nested screens to configure their dialogs. It also
 * registers itself with the shared preferences so each changed key and its new value is logged to
 * analytics, and onDestroy must be called to unregister it. Dependencies are injected from the
 * given context in the constructor, so they are ready before onCreate.
 */
package com.mitaren.SmartFlashLight.activities.settings;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitaren.SmartFlashLight.advertisement.IAdProvider;
import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.helpers.IDeviceCapabilities;
import com.mitaren.SmartFlashLight.helpers.OsCapabilities;
import com.mitaren.SmartFlashLight.helpers.ProximitySensorHelper;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectOptional;
import com.mitaren.container.shared.ContextContainer;

public class SettingsBehavior implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Every lookup and removal runs against this screen, which the caller supplies.
     */
    final PreferenceScreen mPreferenceScreen;

    @Inject
    private Context mContext;

    /**
     * May be null; a null provider removes the advertisements toggle in onCreate.
     */
    @InjectOptional
    private IAdProvider mAdProvider;

    @Inject
    private IDeviceCapabilities mDeviceCapabilities;

    @Inject
    private IAnalyticsTracker mAnalyticsTracker;

    @Inject
    private SharedPreferences mSharedPreferences;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SettingsBehavior(Context context, PreferenceScreen preferenceScreen) {
        mPreferenceScreen = preferenceScreen;
        // Injection happens here, so every injected field is set before onCreate runs.
        ContextContainer.injectTo(context, this);
    }

    /**
     * Where the capability flag is set, each percent sign is doubled, so "50%" becomes "50%%";
     * otherwise the text is returned unchanged.
     */
    final String adjustSummaryString(String src) {
        return OsCapabilities.RequiresPreferenceSummaryEscapeCharsAdjustment
                ? src.replace("%", "%%")
                : src;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void bindDialogConfigurator(final PreferenceScreen screen) {
        // A null screen is skipped. The listener returns false so the screen's own click handling
        // still goes ahead after initPreferenceScreen runs.
        if (screen != null) {
            screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    initPreferenceScreen(screen);
                    return false;
                }
            });
        }
    }

    /**
     * Turning the master on unchecks the slave, while turning the master off leaves the slave
     * alone; the change is always accepted. slaveKey must name a CheckBoxPreference on the screen.
     */
    private void defineExclusiveBehavior(String masterKey, final String slaveKey) {
        registerPreferenceListener(masterKey, new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((Boolean)newValue) {
                    CheckBoxPreference slaveBox = (CheckBoxPreference)mPreferenceScreen.findPreference(slaveKey);
                    slaveBox.setChecked(false);
                }
                return true;
            }
        });
    }
    /**
     * A missing category or list is skipped silently. The summary shows the current entry at once
     * and is refreshed on change.
     */
    private void defineListPreferenceBehavior(String categoryKey, final String listKey) {
        PreferenceGroup category = (PreferenceGroup)mPreferenceScreen.findPreference(categoryKey);
        if (category != null) {
            final ListPreference preference = (ListPreference)category.findPreference(listKey);
            if (preference != null) {
                preference.setSummary(adjustSummaryString(preference.getEntry().toString()));
                registerPreferenceListener(listKey, new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference pref, Object newValue) {
                        ListPreference lst = (ListPreference)pref;
                        // The change listener runs before the new value is stored, so the value is
                        // set first; otherwise getEntry would still return the old entry.
                        lst.setValue(newValue.toString());
                        pref.setSummary(adjustSummaryString(lst.getEntry().toString()));
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Applies the rule both ways, so checking either box in the UI unchecks the other and at most
     * one stays checked.
     */
    private void defineMutualExclusiveBehavior(String prefKey1, String prefKey2) {
        defineExclusiveBehavior(prefKey1, prefKey2);
        defineExclusiveBehavior(prefKey2, prefKey1);
    }

    /**
     * Runs only where an action bar exists. It switches the dialog's bar to standard navigation
     * with an up arrow and puts the screen's icon on the home view when that view is an ImageView.
     * Tapping home dismisses the dialog.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void initPreferenceScreen(PreferenceScreen screen) {
        final Dialog dialog = screen.getDialog();
        if (OsCapabilities.ActionBarSupported) {
            ActionBar actionBar = dialog.getActionBar();
            if (actionBar != null) {
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                actionBar.setDisplayHomeAsUpEnabled(true);

                View root = dialog.getWindow().findViewById(android.R.id.home);
                if (root != null) {
                    if (root instanceof ImageView) {
                        ImageView imageView = (ImageView)root;
                        imageView.setImageDrawable(screen.getIcon());
                    }

                    View.OnClickListener closeListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    };

                    // The close listener goes on the widest known container: the grandparent when
                    // the home view sits in a FrameLayout inside a LinearLayout, otherwise the
                    // FrameLayout, and the home view itself when its parent is not a FrameLayout.
                    ViewGroup parent = (ViewGroup)root.getParent();
                    if (parent instanceof FrameLayout) {
                        ViewGroup layout = (ViewGroup)parent.getParent();
                        if (layout instanceof LinearLayout) {
                            layout.setOnClickListener(closeListener);
                        }
                        else {
                            parent.setOnClickListener(closeListener);
                        }
                    }
                    else {
                        root.setOnClickListener(closeListener);
                    }
                }
            }
        }
    }

    /**
     * findPreference searches nested groups, so keys inside categories resolve, but the key must
     * exist on the screen.
     */
    private void registerPreferenceListener(String key, Preference.OnPreferenceChangeListener listener) {
        mPreferenceScreen.findPreference(key).setOnPreferenceChangeListener(listener);
    }

    /**
     * Removes the category as well once it is empty, so no empty heading is left. For example, on
     * a device without a flash LED both activation entries go, and if they were the category's
     * only children the category goes too.
     */
    private void removePreference(String categoryKey, String preferenceKey) {
        PreferenceGroup category = (PreferenceGroup)mPreferenceScreen.findPreference(categoryKey);
        category.removePreference(mPreferenceScreen.findPreference(preferenceKey));
        if (category.getPreferenceCount() == 0) {
            mPreferenceScreen.removePreference(category);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCreate() {
        if (!mDeviceCapabilities.hasFlashLed()) {
            removePreference("ActivationSettingsCategory", "RememberLastSource");
            removePreference("ActivationSettingsCategory", "StayOn");
        }

        if (!mAnalyticsTracker.isAvailable()) {
            removePreference("PrivacySettingsCategory", "ErrorLoggingEnabled");
            removePreference("PrivacySettingsCategory", "EventLoggingEnabled");
        }

        if (mAdProvider == null) {
            removePreference("AdvertisementSettingsCategory", "AdvertisementsEnabled");
        }

        defineMutualExclusiveBehavior("AutoOn", "RememberLastState");
        defineListPreferenceBehavior("DeactivationSettingsCategory", "OffByTimeoutDuration");
        defineListPreferenceBehavior("DeactivationSettingsCategory", "PocketDetectionDuration");
        defineListPreferenceBehavior("DeactivationSettingsCategory", "OffOnLowBatteryThreshold");

        // Both pocket detection entries are removed when no proximity sensor is present, after the
        // duration list has already been set up.
        if (!ProximitySensorHelper.isAvailable(mContext)) {
            removePreference("DeactivationSettingsCategory", "PocketDetectionEnabled");
            removePreference("DeactivationSettingsCategory", "PocketDetectionDuration");
        }

        // Only direct children of the root screen are scanned, so a nested screen placed inside a
        // category is not bound.
        if (OsCapabilities.PreferenceIconSupported) {
            int prefCount =  mPreferenceScreen.getPreferenceCount();
            for (int i = 0; i < prefCount; ++i) {
                Preference preference = mPreferenceScreen.getPreference(i);
                if (preference instanceof PreferenceScreen) {
                    bindDialogConfigurator((PreferenceScreen)preference);
                }
            }
        }

        // Registered last, after the screen is fully set up.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void onDestroy() {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reading through getAll keeps values of any type intact; a removed key gives null.
        Object value = sharedPreferences.getAll().get(key);
        mAnalyticsTracker.logPreferenceChange(key, value);
    }
}
