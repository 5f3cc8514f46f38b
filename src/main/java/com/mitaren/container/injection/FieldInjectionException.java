/*
 * Raised when a reflective field write fails. Its message names the value's runtime class, the
 * field's declaring class and name, and the cause's message, for example "Failed to inject 'null'
 * to field a.B.c: ...".
 */
package com.mitaren.container.injection;

import java.lang.reflect.Field;

public class FieldInjectionException extends InjectionException {
    public FieldInjectionException(Field field, Object value, Exception cause) {
        super(getErrorMessage(field, value, cause), cause);
    }

    private static String getErrorMessage(Field field, Object value, Exception cause) {
        return String.format("Failed to inject '%s' to field %s.%s: %s",
                getValueTypeName(value),
                field.getDeclaringClass().getName(),
                field.getName(),
                cause.getMessage());
    }

    private static String getValueTypeName(Object value) {
        return value != null ? value.getClass().getName() : "null";
    }
}
