/*
 * Checks the LED and screen light sources on the main screen with a faked camera. Lighting the LED
 * starts SmartLightService, which sets torch mode, holds a wake lock and posts an ongoing
 * notification. The notification's intent stops the service, and destroying the service undoes
 * each of these and unchecks the power button. The chosen source survives a recreate, is stored as
 * LastSourceIndex, and is restored on start when RememberLastSource is on; without a torch flash
 * mode, the source button is gone.
 */
package com.mitaren.SmartFlashLight.lightsources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.TestCamera;
import com.mitaren.SmartFlashLight.activities.SmartLightActivity;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.services.SmartLightService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class LedLightTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void clearCamera() {
        // Clears the faked camera info so the next test's offered modes start fresh.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void ledRunsInServiceWithNotificationThatTurnsItOff() throws Exception {
        TestCamera.offerFlashModes("off", "torch");
        // AutoOn is off so the screen starts dark and the power click below is what lights it.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("AutoOn", false).commit();
        Activity activity = Robolectric.buildActivity(SmartLightActivity.class).setup().get();
        Button sourceButton = activity.findViewById(R.id.lightSourceButton);
        ToggleButton powerButton = activity.findViewById(R.id.powerButton);
        // LED is the first source; each click moves to the next source, and a second click returns
        // to LED.
        assertEquals("LED", sourceButton.getText().toString());
        sourceButton.performClick();
        assertEquals("Screen", sourceButton.getText().toString());
        sourceButton.performClick();
        assertEquals("LED", sourceButton.getText().toString());

        powerButton.performClick();
        // The click only starts the service, so the service is then run here as Android would run
        // it.
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(SmartLightService.class.getName(), started.getComponent().getClassName());
        ServiceController<SmartLightService> service =
                Robolectric.buildService(SmartLightService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("torch", Camera.open().getParameters().getFlashMode());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Once the service runs, the button is both checked and enabled.
        assertTrue(powerButton.isChecked() && powerButton.isEnabled());

        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(mApp.getString(R.string.notification_title_led_is_active), shadowOf(notification).getContentTitle());
        assertEquals(mApp.getString(R.string.notification_text_led_is_active), shadowOf(notification).getContentText());
        TypedValue smallIcon = new TypedValue();
        // The expected icon comes from the theme's iconSmallBulb attribute, matching the
        // notification's small icon.
        activity.getTheme().resolveAttribute(R.attr.iconSmallBulb, smallIcon, true);
        assertEquals(smallIcon.resourceId, notification.icon);
        // The ongoing flag keeps the notification from being swiped away.
        assertNotEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);

        // Sending the content intent acts as a tap on the notification, and the tap asks the
        // service to stop.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(started.getComponent(), shadowOf(mApp).getNextStoppedService().getComponent());
        // Robolectric does not destroy the stopped service by itself, so it is destroyed here. The
        // checks then show the flash off, the wake lock released, the notification gone and the
        // button unchecked.
        service.destroy();
        ShadowLooper.idleMainLooper();
        assertEquals("off", Camera.open().getParameters().getFlashMode());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(powerButton.isChecked());
    }

    @Test
    public void theScreenSourceStaysOnRotationAndComesBackWithRememberLastSource() {
        TestCamera.offerFlashModes("off", "torch");
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putBoolean("AutoOn", false).putBoolean("RememberLastSource", false).commit();
        ActivityController<SmartLightActivity> rotated = Robolectric.buildActivity(SmartLightActivity.class).setup();
        rotated.get().findViewById(R.id.lightSourceButton).performClick();
        // Recreating the activity, as a rotation does, keeps Screen as the source.
        rotated.recreate();
        assertEquals("Screen", ((Button) rotated.get().findViewById(R.id.lightSourceButton)).getText().toString());
        // Index 1, Screen, is stored even with RememberLastSource off.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(mApp).getInt("LastSourceIndex", 0));
        rotated.pause().stop().destroy();

        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putBoolean("RememberLastSource", true).putInt("LastSourceIndex", 1).commit();
        Activity activity = Robolectric.buildActivity(SmartLightActivity.class).setup().get();
        assertEquals("Screen", ((Button) activity.findViewById(R.id.lightSourceButton)).getText().toString());
    }

    @Test
    public void withoutTorchModeTheSourceButtonHides() {
        TestCamera.offerFlashModes("auto", "on", "off");
        Activity activity = Robolectric.buildActivity(SmartLightActivity.class).setup().get();
        // Offering auto, on and off but no torch hides the source button entirely: GONE, not just
        // invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.lightSourceButton).getVisibility());
    }
}
