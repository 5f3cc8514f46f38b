/*
 * Drives the main screen with battery broadcasts and checks its battery view. The text shows level
 * over scale as a percentage, and the view's layered background still holds an unrecycled bitmap
 * after the view is detached and reattached.
 */
package com.mitaren.SmartFlashLight.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.BatteryManager;
import android.view.ViewGroup;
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

        // Level 37 on a scale of 50 gives 37 * 100 / 50 = 74, shown as 74%.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // Delivery is posted to the main looper, so the looper is run before the text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("74%", batteryLevel.getText().toString());

        // 20 of 50 gives 40%, so the view follows each new broadcast and not only the first.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 50));
        ShadowLooper.idleMainLooper();
        assertEquals("40%", batteryLevel.getText().toString());

        // Taken off the window and put back, as a list or pager does, it draws a live bitmap.
        ViewGroup parent = (ViewGroup) batteryLevel.getParent();
        int index = parent.indexOfChild(batteryLevel);
        parent.removeViewAt(index);
        parent.addView(batteryLevel, index);
        // Layer 1 of the background is taken as the bitmap layer, and its bitmap must survive the
        // reattach.
        Drawable foreground = ((LayerDrawable) batteryLevel.getBackground()).getDrawable(1);
        assertFalse(((BitmapDrawable) foreground).getBitmap().isRecycled());
    }
}
