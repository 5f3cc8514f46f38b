/*
 * Callback that receives a created instance together with its implementation type.
 */
package com.mitaren.container.interfaces;

public interface IObjectFactoryListener<T> {
    void onInstanceCreated(Class<? extends T> implementationType, T instance);
}
