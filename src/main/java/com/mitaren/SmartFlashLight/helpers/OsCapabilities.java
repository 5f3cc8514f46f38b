/*
 * Version flags read once, when the class loads, from the SDK level of the running device. All
 * four are true from Honeycomb, API 11, on and false below it.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.os.Build;

/**
 * What the running Android version offers. Headers, the action bar and preference icons came with
 * Honeycomb, as did list preferences that format their summary with String.format.
 */
public class OsCapabilities {
    public static final boolean PreferenceHeadersSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean ActionBarSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean PreferenceIconSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean RequiresPreferenceSummaryEscapeCharsAdjustment = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
}
