package com.mitaren.SmartFlashLight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.battery.BatteryLevelView;
import com.mitaren.SmartFlashLight.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartLightActivityTest {
    @Test
    public void startShowsPowerButtonBatteryLevelAndActions() {
        SmartLightActivity activity = Robolectric.buildActivity(SmartLightActivity.class).setup().get();

        ToggleButton powerButton = activity.findViewById(R.id.powerButton);
        assertTrue(powerButton.isShown());
        assertFalse(powerButton.isChecked());
        BatteryLevelView batteryLevel = activity.findViewById(R.id.batteryLevelView);
        assertTrue(batteryLevel.isShown());

        // About, Share and Settings; Rate waits for the run-count and day rules.
        ViewGroup actionBar = activity.findViewById(R.id.actionBar);
        assertEquals(3, actionBar.getChildCount());
        for (int i = 0; i < actionBar.getChildCount(); i++) {
            View action = actionBar.getChildAt(i);
            assertTrue(action instanceof ImageButton && action.isShown() && action.hasOnClickListeners());
        }
    }
}
