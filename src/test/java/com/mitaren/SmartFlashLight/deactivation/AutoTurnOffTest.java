/*
 * Checks the three automatic turn-off triggers on the running main screen: a timeout, a low
 * battery threshold, and pocket detection by proximity and orientation. Each test stores a
 * trigger's enabled flag and value in the default preferences and starts the screen lit through
 * startLit. It then feeds battery broadcasts, sensor events or looper time, and checks the power
 * button and the toast. A trigger acts only when its enabled flag is set, and its toast names the
 * trigger above a fixed second line.
 */
package com.mitaren.SmartFlashLight.deactivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.activities.SmartLightActivity;
import com.mitaren.SmartFlashLight.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AutoTurnOffTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final SensorManager mSensorManager = (SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor mProximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
    private final Sensor mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private ActivityController<SmartLightActivity> mController;
    private ToggleButton mPowerButton;

    @Before
    public void addSensors() {
        // A maximum range of 5 leaves a reading of 0 as near.
        shadowOf(mProximity).setMaximumRange(5f);
        shadowOf(mSensorManager).addSensor(mProximity);
        shadowOf(mSensorManager).addSensor(mAccelerometer);
        sendBattery(50);
    }

    /** Sets the trigger's value and its setting (none when null), starts the main screen and lights it. */
    private void startLit(String enabledKey, String valueKey, String value) {
        // AutoOn is off so the screen starts dark and the single click below is what lights it.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("AutoOn", false);
        if (enabledKey != null)
            editor.putBoolean(enabledKey, true);
        // The value is stored even without the enabled flag, which lets a test show that a
        // configured but disabled trigger does nothing.
        editor.putString(valueKey, value).commit();
        mController = Robolectric.buildActivity(SmartLightActivity.class).setup();
        mPowerButton = mController.get().findViewById(R.id.powerButton);
        mPowerButton.performClick();
        assertTrue(mPowerButton.isChecked());
    }

    private void assertTurnedOff(int reasonId) {
        assertFalse(mPowerButton.isChecked());
        // The toast's first line names the trigger by its preference title, and the second says
        // the light went off automatically.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(mApp.getString(reasonId), ((TextView) toast.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(mApp.getString(R.string.msg_automatically_turned_off),
                ((TextView) toast.findViewById(android.R.id.text2)).getText().toString());
    }

    private void assertStillOn() {
        assertTrue(mPowerButton.isChecked());
        // A toast count of zero shows that no trigger fired at any point.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private void sense(Sensor sensor, float... values) {
        shadowOf(mSensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    private void sendBattery(int level) {
        // Scale 100 makes the level the percentage itself.
        mApp.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void triggersWithTheirSettingsOffDoNothing() {
        // Durations are set but no trigger is enabled. Then battery 5 falls below the threshold of
        // 10, the sensor reads near, and a minute passes, yet the light stays on.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString("OffByTimeoutDuration", "30").putString("PocketDetectionDuration", "5").commit();
        startLit(null, "OffOnLowBatteryThreshold", "10");
        sendBattery(5);
        sense(mProximity, 0f);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertStillOn();
    }

    @Test
    public void timeoutTurnsLightOffAfterItsDelay() {
        startLit("OffByTimeoutEnabled", "OffByTimeoutDuration", "30");
        // With a 30-second timeout the light is still on at 29 seconds and off by 31.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertStillOn();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTurnedOff(R.string.pref_title_off_by_timeout);
    }

    @Test
    public void lowBatteryTurnsLightOffAtThreshold() {
        startLit("OffOnLowBatteryEnabled", "OffOnLowBatteryThreshold", "10");
        // 11 is above the threshold of 10, so nothing happens.
        sendBattery(11);
        assertStillOn();
        // After a pause the main screen listens behind the trigger, and still hears the level.
        mController.pause().resume();
        // 10 equals the threshold and turns the light off, so the comparison includes the
        // threshold itself.
        sendBattery(10);
        assertTurnedOff(R.string.pref_title_off_on_low_battery);
        assertEquals("10%", ((TextView) mController.get().findViewById(R.id.batteryLevelView)).getText().toString());
    }

    @Test
    public void pocketDetectionTurnsLightOffAfterItsDelayUnlessFaceDown() {
        startLit("PocketDetectionEnabled", "PocketDetectionDuration", "5");
        sense(mProximity, 0f);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // A z of -9.8 reads as face down and cancels the pending 5-second delay 4 seconds in.
        sense(mAccelerometer, 0f, 0f, -9.8f);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertStillOn();
        // Face up again, still near: the whole delay runs again.
        sense(mAccelerometer, 0f, 0f, 9.8f);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertStillOn();
        // 4 + 2 = 6 seconds after facing up passes the full 5-second delay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTurnedOff(R.string.pref_title_pocket_detection);
    }
}
