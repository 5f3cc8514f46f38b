/*
 * Returns its argument unchanged; written in a field initializer, it marks that value as a
 * default.
 */
package com.mitaren.container.injection;

public class Injected {
    public static <T> T defaultValue(T value) {
        return value;
    }
}
