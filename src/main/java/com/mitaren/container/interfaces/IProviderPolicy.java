/*
 * Creates instances or providers for a type; the longest overload also takes creation listeners, a
 * dependency policy and an implementation type.
 */
package com.mitaren.container.interfaces;

public interface IProviderPolicy {
    <T> T createInstance(Class<T> type);
    <T> IProvider<T> createProvider(Class<T> type);
    <T> IProvider<T> createProvider(Class<T> type,
                                    IObjectFactoryListener<T>[] listeners,
                                    IDependencyResolvingPolicy resolver,
                                    Class<? extends T> implementationType);
}
