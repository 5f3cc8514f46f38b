/*
 * Robolectric test of the screen light on SmartLightActivity. The power button switches window
 * brightness, the toggle and the fading view together; leaving and returning follows the StayOn
 * preference; and a fresh start honours AutoOn and RememberLastState. Preferences are written
 * straight into the default shared preferences before the step that reads them.
 */
package com.mitaren.SmartFlashLight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenLightTest {
    /**
     * commit, not apply, so the value is stored before the next step reads it.
     */
    private void setPreference(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(key, value).commit();
    }

    private static void assertBright(Activity activity, boolean lit) {
        // Delta 0, since both values are exact constants.
        assertEquals(lit ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                        : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    private static void assertLit(Activity activity, boolean lit) {
        assertBright(activity, lit);
        assertEquals(lit, ((ToggleButton) activity.findViewById(R.id.powerButton)).isChecked());
        assertEquals(lit ? View.VISIBLE : View.GONE, activity.findViewById(R.id.fading).getVisibility());
    }

    @Test
    public void powerButtonLightsScreenThatFollowsLeavingAndStarting() {
        setPreference("IsVibrationEnabled", true);
        // AutoOn is off so the first start is dark.
        setPreference("AutoOn", false);
        ActivityController<SmartLightActivity> controller = Robolectric.buildActivity(SmartLightActivity.class).setup();
        Activity activity = controller.get();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        View powerButton = activity.findViewById(R.id.powerButton);
        assertLit(activity, false);
        powerButton.performClick();
        assertLit(activity, true);
        assertTrue(vibrator.isVibrating());

        // Without StayOn, leaving gives the brightness back to the system.
        controller.pause().stop();
        assertBright(activity, false);
        // Coming back relights the screen, the toggle and the fading view.
        controller.start().resume();
        assertLit(activity, true);

        // A second of idle time lets the earlier vibration end, so the check below sees only what
        // the next click did.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        setPreference("IsVibrationEnabled", false);
        powerButton.performClick();
        assertLit(activity, false);
        assertFalse(vibrator.isVibrating());
        // Relit, so the stop below has a lit light to keep.
        powerButton.performClick();

        setPreference("StayOn", true);
        controller.pause().stop();
        // With StayOn the screen stays bright after leaving.
        assertBright(activity, true);
        controller.destroy();

        // A fresh start: off without AutoOn, on with it, and the last state with RememberLastState.
        controller = Robolectric.buildActivity(SmartLightActivity.class).setup();
        assertLit(controller.get(), false);
        controller.pause().stop().destroy();
        setPreference("AutoOn", true);
        controller = Robolectric.buildActivity(SmartLightActivity.class).setup();
        assertLit(controller.get(), true);
        controller.pause().stop().destroy();
        setPreference("AutoOn", false);
        setPreference("RememberLastState", true);
        // The run started with AutoOn ended lit, so the remembered state is on.
        assertLit(Robolectric.buildActivity(SmartLightActivity.class).setup().get(), true);
    }
}
