/*
 * Picks, once per process, the first device rule in this class's @Configuration list whose vendor,
 * model and SDK bounds match the running device, and exposes whether that device needs a camera
 * preview. Rules are tried in declaration order, so specific entries must come before the final
 * catch-all. That last entry sets no vendor, model or SDK bound and matches every device.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.os.Build;

// Device-specific configuration; the first matching entry is used
@Configuration({
        // On API levels below 18 these first two rules fail, and such devices fall through to
        // later entries and finally to the catch-all.
        @ConfigurationEntry(requiresPreview = true, minSdk = 18, model = "Nexus.*"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 18, vendor = "Samsung", model = "GT-N[0-9]+"),

        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Samsung", model = "GT-I8[0-9]+"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Samsung", model = "GT-I9082"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Samsung", model = "GT-I9070"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Samsung", model = "GT-S7272"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Samsung", model = "GT-S5[0-9]+"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Samsung", model = "SGH"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Samsung", model = "SM-N[0-9]+"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Samsung", model = "SM-P[0-9]+"),

        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Motorola", model = "XT[0-9]+"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Motorola", model = "MOTXT[0-9]+"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Motorola", model = "Droid X2"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Motorola", model = "MB8[0-9]+"),

        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "LG", model = "LS980"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "LG", model = "D8[0-9]+"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "LG", model = "E[0-9]+"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "LG", model = "P[0-9]+"),

        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Sony", model = "D5503"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Sony", model = "C2305"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Sony", model = "C2104"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "Sony", model = "C1904"),

        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "SonyEricsson", model = "ST2[0-9]+[a-z]+"),
        @ConfigurationEntry(requiresPreview = true, minSdk = 1, vendor = "SonyEricsson", model = "MT2[0-9]+[a-z]+"),

        @ConfigurationEntry(requiresPreview = true, minSdk = 1, model = "A500"),

        @ConfigurationEntry(requiresPreview = false),
})
public class DeviceTraits {
    public interface IConfigurationEntry {
        boolean isMatch();
        boolean getRequiresPreview();
    }

    // The chosen entry, computed on the first getInstance call and kept for the rest of the
    // process.
    private static IConfigurationEntry sInstance;

    public static IConfigurationEntry getInstance() {
        if (sInstance == null) {
            // If no entry matched, sInstance stays as the last entry tried. The list's final entry
            // is therefore the fallback.
            ConfigurationEntry[] configs = DeviceTraits.class.getAnnotation(Configuration.class).value();
            for (ConfigurationEntry config : configs) {
                sInstance = new AnnotationConfigurationEntry(config);
                if (sInstance.isMatch()) {
                    break;
                }
            }

            return sInstance;
        }

        return sInstance;
    }

    // Copies one annotation entry's values into fields and tests them against the Build values of
    // the running device.
    public static class AnnotationConfigurationEntry implements IConfigurationEntry {
        boolean requiresPreview;
        String vendor;
        String model;
        int minSdk;
        int maxSdk;

        public AnnotationConfigurationEntry(ConfigurationEntry entry) {
            model = entry.model();
            vendor = entry.vendor();
            minSdk = entry.minSdk();
            maxSdk = entry.maxSdk();
            requiresPreview = entry.requiresPreview();
        }

        private boolean isModelMatch() {
            // The "(?i)" prefix makes the match case-insensitive, so "Samsung" matches "samsung".
            // String.matches must match the whole string: "GT-N[0-9]+" accepts "GT-N7100" but not
            // "GT-N7100T". An empty pattern matches any model.
            return model == null || model.equals("") || Build.MODEL.matches("(?i)" + model);
        }

        private boolean isVendorMatch() {
            return vendor == null || vendor.equals("") || Build.MANUFACTURER.matches("(?i)" + vendor);
        }


        @Override
        public boolean getRequiresPreview() {
            return requiresPreview;
        }

        @Override
        public boolean isMatch() {
            // A zero bound means unbounded. For example, minSdk 18 with maxSdk 0 matches API 18
            // and above, and minSdk 1 matches every version.
            return isModelMatch() && isVendorMatch()
                    && (minSdk == 0 || Build.VERSION.SDK_INT >= minSdk)
                    && (maxSdk == 0 || Build.VERSION.SDK_INT <= maxSdk);
        }
    }
}
