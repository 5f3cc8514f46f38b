/*
 * Reads and writes the flashlight's settings and usage counters in the app's default
 * SharedPreferences, behind IFlashlightPreferences. The constructor opens the preferences and at
 * once runs a defaults pass that fills in missing keys, copies LED support flags from older keys,
 * applies the XML preference defaults and bumps the run count. Getters go through small typed
 * helpers that return false, 0 or an empty string when a key is missing. Setters write each value
 * immediately with commit. Values stored as strings, such as the timeout duration, battery
 * threshold and pocket detection duration, are parsed into integers on every read.
 */
package com.mitaren.SmartFlashLight.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.container.annotations.LateInitialization;
import com.mitaren.container.annotations.Singleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Singleton
@LateInitialization
public class FlashlightPreferences implements IFlashlightPreferences {

    /**
     * Set once the defaults pass has run in this process, so later instances skip it.
     */
    private static boolean sDefaultValuesSet = false;

    private final SharedPreferences mPreferences;

    public FlashlightPreferences(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Must come after mPreferences is assigned, since the defaults pass reads and writes
        // through it.
        setDefaultValues(context);
    }

    @Override
    public boolean getRememberLastState() {
        return getBoolean("RememberLastState");
    }

    @Override
    public boolean getRememberLastSource() {
        return getBoolean("RememberLastSource");
    }

    @Override
    public boolean getAutoOn() {
        return getBoolean("AutoOn");
    }

    @Override
    public boolean getLastState() {
        return getBoolean("LastState");
    }

    @Override
    public int getLastSource() {
        return getInt("LastSourceIndex");
    }

    @Override
    public boolean getLedSupported() {
        return getBoolean("LedSupported_2");
    }

    @Override
    public boolean getLedSupportChecked() {
        return getBoolean("LedSupportChecked_2");
    }

    @Override
    public boolean getStayOn() {
        return getBoolean("StayOn");
    }

    @Override
    public boolean getVibrationEnabled() {
        return getBoolean("IsVibrationEnabled");
    }

    @Override
    public boolean getRequiresStartPreview() {
        return getBoolean("RequiresStartPreview");
    }

    @Override
    public boolean getOffByTimeoutEnabled() {
        return getBoolean("OffByTimeoutEnabled");
    }

    @Override
    public int getOffByTimeoutDuration() {
        return getIntString("OffByTimeoutDuration");
    }

    @Override
    public boolean getOffOnLowBatteryEnabled() {
        return getBoolean("OffOnLowBatteryEnabled");
    }

    @Override
    public int getOffOnLowBatteryThreshold() {
        return getIntString("OffOnLowBatteryThreshold");
    }

    @Override
    public int getPocketDetectionDuration() {
        return getIntString("PocketDetectionDuration");
    }

    @Override
    public boolean getPocketDetectionEnabled() {
        return getBoolean("PocketDetectionEnabled");
    }

    @Override
    public Date getFirstUsageDate() {
        // Falls back to the current moment, and getDate also saves that moment when nothing
        // parses, so later calls return the same first-usage date.
        return getDate("FirstRunDate", new Date());
    }

    @Override
    public boolean getAdvertisementsEnabled() {
        return getBoolean("AdvertisementsEnabled");
    }

    @Override
    public boolean getDeviceAdjustmentPerformed() {
        return getBoolean("DeviceAdjustmentPerformed");
    }

    @Override
    public int getRunCount() {
        return mPreferences.getInt("RunCount", 0);
    }

    @Override
    public void setHadUserRated(boolean value) {
        setBoolean("UserHadRated", value);
    }

    @Override
    public void setDeviceAdjustmentPerformed(boolean value) {
        setBoolean("DeviceAdjustmentPerformed", value);
    }

    @Override
    public void setLastState(boolean on) {
        setBoolean("LastState", on);
    }

    @Override
    public void setLastSource(int sourceIndex) {
        setInt("LastSourceIndex", sourceIndex);
    }

    @Override
    public void setLedSupportChecked(boolean value) {
        setBoolean("LedSupportChecked_2", value);
    }

    @Override
    public void setLedSupported(boolean value) {
        setBoolean("LedSupported_2", value);
    }

    @Override
    public void setRequiresStartPreview(boolean value) {
        setBoolean("RequiresStartPreview", value);
    }

    /**
     * Not declared in IFlashlightPreferences; the defaults pass uses it to seed true when the key
     * is missing.
     */
    public void setAdvertisementsEnabled(boolean value) {
        setBoolean("AdvertisementsEnabled", value);
    }

    private boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    private int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    /**
     * Dates are stored as text in the default DateFormat instance's short date-time form, so they
     * keep minutes but not seconds. When the key is missing or its text does not parse, the
     * ParseException is caught, defaultValue is saved under the key and returned, and the next
     * call finds a stored date.
     */
    private Date getDate(String key, Date defaultValue) {
        String value = getString(key);
        try {
            return SimpleDateFormat.getInstance().parse(value);
        } catch (ParseException e) {
            setDate(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Parsed with Integer.valueOf on each read; a missing key reads as "0" and yields 0.
     */
    private int getIntString(String key) {
        return Integer.valueOf(mPreferences.getString(key, "0"));
    }

    private String getString(String key) {
        return mPreferences.getString(key, "");
    }

    /**
     * Each setter opens its own editor and writes synchronously with commit, so the value is on
     * disk before the call returns.
     */
    private void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    private void setDate(String key, Date value) {
        setString(key, SimpleDateFormat.getInstance().format(value));
    }

    /**
     * Runs once per process: applies the defaults that are still missing and counts the run.
     */
    private void setDefaultValues(Context context) {
        if (!sDefaultValuesSet) {
            // Each key is checked with contains first, so a value already stored is never
            // overwritten by these defaults.
            if (!mPreferences.contains("RequiresStartPreview")) {
                setRequiresStartPreview(false);
            }
            if (!mPreferences.contains("AdvertisementsEnabled")) {
                setAdvertisementsEnabled(true);
            }
            // Carry over LED support flags stored under the older keys
            if (mPreferences.contains("LedSupportChecked") &&
                    mPreferences.getBoolean("LedSupported", false)) {
                // New keys are set only when the old check had run and found LED support; if the
                // old flag was false, the new keys stay missing and read as false.
                setLedSupported(true);
                setLedSupportChecked(true);
            }

            // With readAgain false, Android applies the XML defaults only if they have not been
            // applied before, and it never overwrites values already present.
            PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
            // Counts this run; the first run makes it 1.
            setInt("RunCount", getRunCount() + 1);
            // Set only after the run count is bumped, so each process counts exactly one run.
            sDefaultValuesSet = true;
        }
    }

    private void setInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    private void setString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }
}
