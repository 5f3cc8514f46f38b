/*
 * Decides whether a time-gated action may happen, from the days since first use and the run count.
 */
package com.mitaren.SmartFlashLight.preferences;

import com.mitaren.SmartFlashLight.helpers.DateHelper;

public class PreferenceHelper {
    public static boolean isActionPermitted(IFlashlightPreferences preferences,
            int minRunCount, long minDaysSinceFirstRun, long maxDaysSinceFirstRunAlways) {
        long daySinceFirstRun = DateHelper.daysPassedFrom(preferences.getFirstUsageDate());
        // && binds tighter than ||. With limits of 5 runs, 3 days and 10 days, day 4 with 6 runs
        // passes, day 2 with 100 runs fails, and day 10 passes with any count.
        return daySinceFirstRun >= maxDaysSinceFirstRunAlways ||
                daySinceFirstRun >= minDaysSinceFirstRun &&
                        preferences.getRunCount() >= minRunCount;
    }
}
