/*
 * Unchecked, so injection failures need no throws clauses at call sites. The two-argument form
 * keeps the underlying cause.
 */
package com.mitaren.container.injection;

/**
 * Unchecked failure while injecting into an object.
 */
public class InjectionException extends RuntimeException {
    public InjectionException(String message) {
        super(message);
    }

    public InjectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
