/*
 * Returns an instance of T obtained through a given provider.
 */
package com.mitaren.container.interfaces;

public interface ILifestylePolicy {
    <T> T getInstance(IProvider<T> provider);
}
