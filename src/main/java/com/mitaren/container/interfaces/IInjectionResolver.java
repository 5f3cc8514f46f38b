/*
 * Produces a value of type T for a target object, using a given resolver.
 */
package com.mitaren.container.interfaces;

public interface IInjectionResolver<T> {
    T resolve (IResolver resolver, Object target);
}
