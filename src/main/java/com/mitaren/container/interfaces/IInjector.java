/*
 * Single-method contract that injects into a given object of type T.
 */
package com.mitaren.container.interfaces;

public interface IInjector<T> {
    void injectTo(T t);
}
