/*
 * Checks the battery monitor's listener rules. A listener gets the current level when added, then
 * each later level as a percentage, but only while it stays added. Once the last listener goes,
 * the monitor stops receiving battery broadcasts, and a new listener starts again from the latest
 * sticky level.
 */
package com.mitaren.SmartFlashLight.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.mitaren.container.shared.ContextContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorRulesTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * The broadcast is sticky, so a receiver registered later still gets the last level; idling
     * runs the delivery at once.
     */
    private void sendLevel(int level, int scale) {
        mApp.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void percentageReachesListenersWhileAnyListens() {
        IBatteryMonitor monitor = ContextContainer.getResolver(mApp).resolve(IBatteryMonitor.class);
        List<Integer> first = new ArrayList<>(), second = new ArrayList<>();
        IBatteryMonitor.Listener firstListener = first::add, secondListener = second::add;

        sendLevel(37, 50);
        // Added after 37 of 50 was sent, each listener first gets 74 from the sticky broadcast.
        monitor.addListener(firstListener);
        monitor.addListener(secondListener);
        sendLevel(20, 50);
        sendLevel(40, 100);
        // From here only the second listener hears 30 of 100.
        monitor.removeListener(firstListener);
        sendLevel(30, 100);
        monitor.removeListener(secondListener);
        assertFalse(shadowOf(mApp).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
        // Sent with no listener, 10 reaches nobody, but it stays sticky for the re-add below.
        sendLevel(10, 100);

        assertEquals(Arrays.asList(74, 40), first);
        assertEquals(Arrays.asList(74, 40, 30), second);
        // Listening again starts from the current level.
        monitor.addListener(firstListener);
        assertEquals(Arrays.asList(74, 40, 10), first);
    }
}
