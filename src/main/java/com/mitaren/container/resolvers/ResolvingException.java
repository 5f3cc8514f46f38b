/*
 * Unchecked exception for resolution failures, whose constructors build the message from a type,
 * from a type and key, or from a text and another failure.
 */
package com.mitaren.container.resolvers;

public class ResolvingException extends RuntimeException {
    public ResolvingException(Class type) {
        super("Could not resolve " + type.getSimpleName());
    }

    public <K> ResolvingException(Class type, K key) {
        super("Could not resolve " + type.getSimpleName() + " for key: " + key);
    }

    public ResolvingException(String message) {
        super(message);
    }

    public ResolvingException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Chains by appending the inner message on a new line and reusing its stack trace, instead of
     * setting it as the cause.
     */
    public ResolvingException(String message, ResolvingException cause) {
        super(message + "\n" + cause.getMessage());
        setStackTrace(cause.getStackTrace());
    }
}
