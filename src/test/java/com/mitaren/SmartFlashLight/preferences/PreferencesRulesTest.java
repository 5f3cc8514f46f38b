/*
 * Checks the first-run work of FlashlightPreferences and the rate prompt rule of PreferenceHelper
 * against the default shared preferences. startProcess clears the static flag that limits the
 * defaults pass to once per process, so each call acts like a fresh launch. That pass writes the
 * defaults, carries the old LED keys over and adds one to the run count.
 */
package com.mitaren.SmartFlashLight.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PreferencesRulesTest {
    private final Context mApp = RuntimeEnvironment.getApplication();
    private final SharedPreferences mStore = PreferenceManager.getDefaultSharedPreferences(mApp);

    // A new process: the defaults pass runs again on the first instance.
    private FlashlightPreferences startProcess() {
        ReflectionHelpers.setStaticField(FlashlightPreferences.class, "sDefaultValuesSet", false);
        return new FlashlightPreferences(mApp);
    }

    @Test
    public void firstRunDefaultsOldLedKeysAndRunCount() {
        mStore.edit().putBoolean("RequiresStartPreview", true)
                .putBoolean("LedSupportChecked", true).putBoolean("LedSupported", true).commit();
        FlashlightPreferences preferences = startProcess();
        assertTrue(preferences.getRequiresStartPreview());
        assertTrue(preferences.getAdvertisementsEnabled());
        assertTrue(preferences.getLedSupportChecked() && preferences.getLedSupported());
        assertTrue(preferences.getVibrationEnabled());
        assertEquals(300, preferences.getOffByTimeoutDuration());
        // The run count rises only in the defaults pass. A second instance in the same process
        // leaves it at 1, and a new process makes it 2. The earlier instance also sees 2, so the
        // getter reads the store each time.
        assertEquals(1, preferences.getRunCount());
        new FlashlightPreferences(mApp);
        assertEquals(1, preferences.getRunCount());
        startProcess();
        assertEquals(2, preferences.getRunCount());

        // An old negative LED result is not carried over.
        mStore.edit().clear().putBoolean("LedSupportChecked", true).commit();
        preferences = startProcess();
        // After clear, RequiresStartPreview takes its default, false. A checked flag without a
        // stored true result writes neither the new checked flag nor LedSupported_2.
        assertFalse(preferences.getRequiresStartPreview());
        assertFalse(preferences.getLedSupportChecked() || mStore.contains("LedSupported_2"));
    }

    @Test
    public void rateRule() {
        FlashlightPreferences preferences = startProcess();
        // Traced against the limits: 7 days allows the prompt with only 1 run. At 2 days it needs
        // 5 runs, so 4 fails. At 1 day it fails even with 9 runs.
        assertTrue(rateAllowed(preferences, 7, 1));
        assertTrue(rateAllowed(preferences, 2, 5));
        assertFalse(rateAllowed(preferences, 2, 4));
        assertFalse(rateAllowed(preferences, 1, 9));
    }

    // The limits of integers.xml: 5 runs, 2 days, always after 7 days.
    private boolean rateAllowed(IFlashlightPreferences preferences, int daysAgo, int runs) {
        // 24L makes the product long, so the millisecond offset is computed in long arithmetic
        // rather than in int, where larger day counts would overflow.
        Date firstRun = new Date(System.currentTimeMillis() - daysAgo * 24L * 60 * 60 * 1000);
        mStore.edit().putString("FirstRunDate", SimpleDateFormat.getInstance().format(firstRun))
                .putInt("RunCount", runs).commit();
        return PreferenceHelper.isActionPermitted(preferences, 5, 2, 7);
    }
}
