/*
 * Robolectric tests of the settings screen, reached through the main screen's Settings action. The
 * first test runs on a plain device and checks which preferences are hidden and which titles and
 * summaries show. The second adds a torch and a proximity sensor, changes preferences by clicking
 * rows, and reads the results back through the preferences object and a recording analytics
 * tracker.
 */
package com.mitaren.SmartFlashLight.activities.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mitaren.SmartFlashLight.TestCamera;
import com.mitaren.SmartFlashLight.activities.SmartLightActivity;
import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.shared.ContextContainer;
import com.mitaren.smartflashlightdonation.analytics.EmptyAnalyticsTracker;
import com.mitaren.smartflashlightdonation.app.DonationSmartLightApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /** The donation app with a tracker that keeps the preference changes it is told of. */
    public static class RecordingApp extends DonationSmartLightApp {
        /**
         * Filled in order of change as key=value strings, so the test can compare the whole
         * sequence.
         */
        final List<String> changes = new ArrayList<>();

        @Override
        public void installAnalytics(IContainer.Configurator config) {
            // Only logPreferenceChange is overridden; other tracker calls keep the
            // EmptyAnalyticsTracker behaviour.
            config.bind(IAnalyticsTracker.class).toInstance(new EmptyAnalyticsTracker() {
                @Override
                public void logPreferenceChange(String key, Object value) {
                    changes.add(key + "=" + value);
                }
            });
        }
    }

    /** Main screen, Settings action: the fragment the settings screen shows. */
    private static PreferenceFragment openSettings() {
        SmartLightActivity main = Robolectric.buildActivity(SmartLightActivity.class).setup().get();
        ViewGroup actionBar = main.findViewById(R.id.actionBar);
        // The last action is taken to be Settings, following About and Share.
        actionBar.getChildAt(actionBar.getChildCount() - 1).performClick();
        // The intent that the click started builds the settings activity, as a real launch would.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The settings screen's first fragment is the preference screen under test.
        return (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
    }

    private static void click(PreferenceFragment fragment, String key) {
        // The preference list is found by android.R.id.list, the id PreferenceFragment uses.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        Preference preference = fragment.findPreference(key);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by identity, so the click lands on the row holding that preference
            // wherever it sits.
            if (adapter.getItem(i) == preference) list.performItemClick(list, i, adapter.getItemId(i));
        }
        // Lets work posted by the click, such as a dialog or listener, run before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsActionShowsThePreferencesTheDeviceCanUse() {
        // No flash LED, no proximity sensor, no analytics, no ad provider.
        PreferenceFragment fragment = openSettings();
        assertTrue(fragment instanceof SettingsFragment);
        Activity settings = fragment.getActivity();
        // The light settings theme is expected by default.
        assertEquals(R.style.Settings_Light, (int) shadowOf(settings).callGetThemeResId());

        for (String key : new String[] {"Theme", "IsVibrationEnabled", "AutoOn", "RememberLastState",
                "OffByTimeoutEnabled", "OffByTimeoutDuration", "OffOnLowBatteryEnabled", "OffOnLowBatteryThreshold"}) {
            assertNotNull(key, fragment.findPreference(key));
        }
        // Each of these is expected to be removed from the screen in this setup.
        for (String key : new String[] {"RememberLastSource", "StayOn", "PocketDetectionEnabled", "PocketDetectionDuration",
                "ErrorLoggingEnabled", "EventLoggingEnabled", "PrivacySettingsCategory",
                "AdvertisementsEnabled", "AdvertisementSettingsCategory"}) {
            assertNull(key, fragment.findPreference(key));
        }

        assertEquals(settings.getString(R.string.pref_category_title_general_settings),
                fragment.findPreference("ActivationSettingsCategory").getTitle());
        Preference autoOn = fragment.findPreference("AutoOn");
        assertEquals(settings.getString(R.string.pref_title_auto_on), autoOn.getTitle());
        assertEquals(settings.getString(R.string.pref_summary_auto_on), autoOn.getSummary());

        ListPreference timeout = (ListPreference) fragment.findPreference("OffByTimeoutDuration");
        assertEquals(settings.getString(R.string.pref_title_off_by_timeout_duration), timeout.getTitle());
        // Entry 1 is the 60-second choice, and the summary shows the default of 300 seconds.
        assertEquals(settings.getString(R.string.duration_60_seconds), timeout.getEntries()[1].toString());
        assertEquals(settings.getString(R.string.duration_300_seconds), timeout.getSummary().toString());
        ListPreference battery = (ListPreference) fragment.findPreference("OffOnLowBatteryThreshold");
        // The battery threshold summary shows its default of 5 percent.
        assertEquals(settings.getString(R.string.percentage_5), battery.getSummary().toString());
    }

    @Test
    @Config(application = RecordingApp.class)
    public void changesShowInSummariesStayExclusiveReachTheLightAndTheTracker() {
        // A flash LED and a proximity sensor keep their preferences.
        TestCamera.offerTorch();
        Context app = RuntimeEnvironment.getApplication();
        // AutoOn starts off, so the later AutoOn click turns it on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("AutoOn", false).commit();
        // Registers a sensor so the proximity lookup in ProximitySensorHelper finds one.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));

        PreferenceFragment fragment = openSettings();
        Activity settings = fragment.getActivity();
        for (String key : new String[] {"RememberLastSource", "StayOn", "PocketDetectionEnabled", "PocketDetectionDuration"}) {
            assertNotNull(key, fragment.findPreference(key));
        }

        // Recorded as PocketDetectionEnabled=true, the first entry checked at the end.
        click(fragment, "PocketDetectionEnabled");
        click(fragment, "PocketDetectionDuration");
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the duration list is the 10-second choice, as the summary check confirms.
        choices.getListView().performItemClick(choices.getListView(), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(R.string.duration_10_seconds),
                fragment.findPreference("PocketDetectionDuration").getSummary().toString());

        // Read through the app's container, so the test sees the values the app itself would use.
        IFlashlightPreferences preferences = ContextContainer.getResolver(app).resolve(IFlashlightPreferences.class);
        assertTrue(preferences.getPocketDetectionEnabled());
        assertEquals(10, preferences.getPocketDetectionDuration());

        // RememberLastState turns on and is recorded as true.
        click(fragment, "RememberLastState");
        // Turning AutoOn on clears RememberLastState. The tracker gets RememberLastState=false
        // before AutoOn=true, so the partner is cleared first.
        click(fragment, "AutoOn");
        assertFalse(((CheckBoxPreference) fragment.findPreference("RememberLastState")).isChecked());
        assertTrue(preferences.getAutoOn() && !preferences.getRememberLastState());
        // The reverse: AutoOn=false is logged, then RememberLastState=true.
        click(fragment, "RememberLastState");
        assertFalse(((CheckBoxPreference) fragment.findPreference("AutoOn")).isChecked());
        assertTrue(!preferences.getAutoOn() && preferences.getRememberLastState());

        // Seven changes: two for pocket detection, then the three clicks with their cleared
        // partners in between.
        assertArrayEquals(new String[] {"PocketDetectionEnabled=true", "PocketDetectionDuration=10",
                "RememberLastState=true", "RememberLastState=false", "AutoOn=true",
                "AutoOn=false", "RememberLastState=true"},
                ((RecordingApp) app).changes.toArray());

        // Pressing Home in the action bar finishes the settings activity.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
