/*
 * Checks the pocket detection trigger on its own, through the event bus. Once a light-on event
 * arrives, it listens to the proximity sensor and the accelerometer and fires an automatic trigger
 * event after a near reading has lasted the set delay. A far or face-down reading cancels that
 * delay, and face up restarts it. When the light goes off, it drops its sensor listeners.
 */
package com.mitaren.SmartFlashLight.deactivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mitaren.SmartFlashLight.events.OnAutomaticTriggerEvent;
import com.mitaren.SmartFlashLight.events.OnLightToggledEvent;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.shared.ContextContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProximityTriggerRulesTest {
    private ShadowSensorManager mSensors;
    private Sensor mProximity, mAccelerometer;

    private void send(Sensor sensor, float... values) {
        mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    /**
     * Advances the main looper's clock, running every delayed task that falls due.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void nearTriggersAfterTheDelayUnlessFarOrFaceDown() {
        Context app = RuntimeEnvironment.getApplication();
        mSensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        mProximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(mProximity).setMaximumRange(5);
        mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        mSensors.addSensor(mProximity);
        mSensors.addSensor(mAccelerometer);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("PocketDetectionEnabled", true).putString("PocketDetectionDuration", "5").commit();
        IEventBus bus = ContextContainer.getResolver(app).resolve(IEventBus.class);
        final List<String> reasons = new ArrayList<>();
        // Records the reason of each automatic trigger event published on the bus.
        bus.configure().bindSubscriber(OnAutomaticTriggerEvent.class).toInstance(event -> reasons.add(event.reason));
        // The light-on event makes the trigger start listening to its sensors.
        bus.publishEvent(new OnLightToggledEvent(true));

        send(mProximity, 0);    // near
        wait(4);
        // Going far 4 seconds into the 5-second delay cancels it, and 10 more seconds pass with no
        // event.
        send(mProximity, 5);    // far
        wait(10);
        assertTrue(reasons.isEmpty());

        send(mProximity, 0);
        send(mAccelerometer, 0, 3, -9.5f);    // face down
        // Two face-down readings in a row still leave no event after 10 seconds.
        send(mAccelerometer, 0, 3, -9.5f);    // still face down
        wait(10);
        assertTrue(reasons.isEmpty());
        send(mAccelerometer, 0, 3, 9.5f);     // face up, still near
        wait(4);
        assertTrue(reasons.isEmpty());
        // Facing up restarts the full 5 seconds: nothing at 4, then exactly one event at 5.
        wait(1);
        assertEquals(Arrays.asList("Pocket detection"), reasons);

        bus.publishEvent(new OnLightToggledEvent(false));
        // The light-off event leaves no sensor listener registered.
        assertTrue(mSensors.getListeners().isEmpty());
    }
}
