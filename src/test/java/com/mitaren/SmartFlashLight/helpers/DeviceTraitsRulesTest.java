/*
 * Checks DeviceTraits' preview rule for a few manufacturer and model pairs, with each pair read
 * fresh from the faked Build values.
 */
package com.mitaren.SmartFlashLight.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceTraitsRulesTest {
    private static boolean requiresPreview(String manufacturer, String model) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        // Clearing the cached instance makes getInstance read the new values; otherwise the first
        // result would stick.
        ReflectionHelpers.setStaticField(DeviceTraits.class, "sInstance", null);
        return DeviceTraits.getInstance().getRequiresPreview();
    }

    @Test
    public void firstMatchingEntryDecides() {
        assertTrue(requiresPreview("LGE", "Nexus 5"));
        assertTrue(requiresPreview("samsung", "GT-I9082"));
        // Manufacturer and model must both match exactly, so a longer model or another maker gives
        // false.
        assertFalse(requiresPreview("samsung", "GT-I9082L"));
        assertFalse(requiresPreview("Acme", "GT-I9082"));
        assertFalse(requiresPreview("Google", "Pixel 8"));
    }
}
