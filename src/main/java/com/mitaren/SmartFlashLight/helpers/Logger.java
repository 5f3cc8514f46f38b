/*
 * Writes debug and error messages to the Android log under one tag. Since debug always formats, a
 * literal percent sign in its message must be written as %%.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.util.Log;

public class Logger {
    private static final String TAG = "SmartLight";

    /**
     * The message is a String.format pattern filled with args.
     */
    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
