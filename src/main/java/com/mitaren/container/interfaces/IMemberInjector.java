/*
 * Single-method contract that injects into a given object.
 */
package com.mitaren.container.interfaces;

public interface IMemberInjector {
    void inject(Object object);
}
