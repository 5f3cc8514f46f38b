/*
 * Supplies the short forms of the provider policy interface through the one abstract
 * createProvider: a concrete class becomes both its base and its implementation, with no listeners
 * and the parent-container resolving policy.
 */
package com.mitaren.container.policy;

import com.mitaren.container.interfaces.IDependencyResolvingPolicy;
import com.mitaren.container.interfaces.IObjectFactoryListener;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.interfaces.IProviderPolicy;

public abstract class ProviderPolicyBase implements IProviderPolicy {

    @Override
    public <T> T createInstance(Class<T> concreteClass) {
        // Builds a fresh provider on every call and takes one instance from it.
        return createProvider(concreteClass).get();
    }

    @Override
    public <T> IProvider<T> createProvider(Class<T> concreteClass) {
        return createProvider(concreteClass, null, ParentContainerDependencyResolvingPolicy.INSTANCE, concreteClass);
    }

    @Override
    abstract public <T> IProvider<T> createProvider(Class<T> baseClass, IObjectFactoryListener<T>[] listeners, IDependencyResolvingPolicy resolvingPolicy, Class<? extends T> implClass);

}
