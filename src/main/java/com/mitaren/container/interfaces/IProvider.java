/*
 * Supplies a value of type T on each call to get.
 */
package com.mitaren.container.interfaces;

public interface IProvider<T> {
    T get();
}
