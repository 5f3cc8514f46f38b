package com.mitaren.SmartFlashLight.battery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.mitaren.SmartFlashLight.activities.SmartLightActivity;
import com.mitaren.SmartFlashLight.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatteryLevelTest {
    @Test
    public void batteryViewFollowsBatteryBroadcasts() {
        Activity activity = Robolectric.buildActivity(SmartLightActivity.class).setup().get();
        TextView batteryLevel = activity.findViewById(R.id.batteryLevelView);

        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50));
        ShadowLooper.idleMainLooper();
        assertEquals("74%", batteryLevel.getText().toString());

        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 50));
        ShadowLooper.idleMainLooper();
        assertEquals("40%", batteryLevel.getText().toString());
    }
}
