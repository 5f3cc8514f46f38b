/*
 * Checks the main screen on a first run and both SlimActionBar constructors. Resetting a static
 * flag of FlashlightPreferences makes the activity behave as if freshly installed. The action bar
 * is read as a view group whose children are the actions.
 */
package com.mitaren.SmartFlashLight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.battery.BatteryLevelView;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.preferences.FlashlightPreferences;
import com.mitaren.widgets.actionbar.SlimActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SmartLightActivityTest {
    @Test
    public void firstStartShowsLitPowerButtonBatteryLevelAndActions() {
        // A first run: the preferences' defaults apply, and AutoOn lights the screen.
        ReflectionHelpers.setStaticField(FlashlightPreferences.class, "sDefaultValuesSet", false);
        // setup runs create, start and resume, so the views checked below are attached and
        // showing.
        SmartLightActivity activity = Robolectric.buildActivity(SmartLightActivity.class).setup().get();

        ToggleButton powerButton = activity.findViewById(R.id.powerButton);
        assertTrue(powerButton.isShown());
        assertTrue(powerButton.isChecked());
        BatteryLevelView batteryLevel = activity.findViewById(R.id.batteryLevelView);
        assertTrue(batteryLevel.isShown());

        // About, Share and Settings; Rate waits for the run-count and day rules.
        ViewGroup actionBar = activity.findViewById(R.id.actionBar);
        assertEquals(3, actionBar.getChildCount());
        for (int i = 0; i < actionBar.getChildCount(); i++) {
            View action = actionBar.getChildAt(i);
            // hasOnClickListeners confirms that each action was wired up, not just drawn.
            assertTrue(action instanceof ImageButton && action.isShown() && action.hasOnClickListeners());
        }

        // An action bar built in code, or with six-digit colours, takes actions too.
        AttributeSet sixDigits = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iconColor, "#00FF00").addAttribute(R.attr.buttonTint, "#336699").build();
        // One bar is built from code alone and one from an attribute set, covering both
        // constructors.
        for (SlimActionBar bar : new SlimActionBar[]{new SlimActionBar(activity), new SlimActionBar(activity, sixDigits)}) {
            // A null listener is accepted; the action is still added as one child.
            bar.addAction(activity.getResources().getDrawable(R.drawable.widget_power_on), null);
            assertEquals(1, bar.getChildCount());
        }
    }
}
