/*
 * Checks, under Robolectric, how the light source controller resolved from the app container
 * counts, restores and cycles its sources. start writes three things to the default shared
 * preferences: the LED check result, the remember flag and a stored index. It writes them before
 * resolving, so the controller finds them when it is created. Each test then reads LastSourceIndex
 * back from the same store to see what the controller saved.
 */
package com.mitaren.SmartFlashLight.lightsources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.container.shared.ContextContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LightSourceControllerRulesTest {
    private final Context mApp = RuntimeEnvironment.getApplication();
    private final SharedPreferences mStore = PreferenceManager.getDefaultSharedPreferences(mApp);

    private ILightSourceController start(boolean ledSupported, int lastSource) {
        // commit writes at once, before resolve runs. With the LED reported as supported the
        // controller offers two sources; without it, one.
        mStore.edit().putBoolean("LedSupportChecked_2", true).putBoolean("LedSupported_2", ledSupported)
                .putBoolean("RememberLastSource", true).putInt("LastSourceIndex", lastSource).commit();
        return ContextContainer.getResolver(mApp).resolve(ILightSourceController.class);
    }

    @Test
    public void remembersTheSourceAndWrapsAround() {
        ILightSourceController controller = start(true, 1);
        assertEquals(2, controller.getLightSourcesCount());
        assertNotEquals(R.string.light_source_name_led, controller.getCurrentLightSource().getNameId());

        final List<Object> results = new ArrayList<>();
        ILightSource.Callback callback = new ILightSource.Callback() {
            public void onComplete(boolean turnedOn) { results.add(turnedOn); }
            public void onError(Throwable error) { results.add(error); }
        };
        // From index 1 of 2, the next source wraps to 0, which is the LED source, and the new
        // index is saved straight away.
        controller.nextLightSource(callback);
        assertEquals(0, mStore.getInt("LastSourceIndex", -1));
        assertEquals(R.string.light_source_name_led, controller.getCurrentLightSource().getNameId());
        controller.nextLightSource(callback);
        assertEquals(1, mStore.getInt("LastSourceIndex", -1));
        // Each switch reports one completion with false and no error, so two switches leave
        // exactly two false entries.
        assertEquals(Arrays.asList(false, false), results);
    }

    @Test
    public void storedIndexBeyondTheSourcesFallsBackToTheFirst() {
        ILightSourceController controller = start(false, 1);
        assertEquals(1, controller.getLightSourcesCount());
        // Index 1 is past the single source; once the current source has been asked for, the store
        // holds 0.
        controller.getCurrentLightSource();
        assertEquals(0, mStore.getInt("LastSourceIndex", -1));
    }
}
