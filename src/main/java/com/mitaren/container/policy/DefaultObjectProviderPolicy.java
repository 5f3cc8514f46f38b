/*
 * Creates providers that build instances with the shared ObjectProvider, bound to the container
 * given at construction.
 */
package com.mitaren.container.policy;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IDependencyResolvingPolicy;
import com.mitaren.container.interfaces.IObjectFactoryListener;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.shared.ObjectProvider;

public class DefaultObjectProviderPolicy extends ProviderPolicyBase {
    private final IContainer mContainer;

    public DefaultObjectProviderPolicy(IContainer container) {
        mContainer = container;
    }

    @Override
    public <T> IProvider<T> createProvider(Class<T> baseClass, IObjectFactoryListener<T>[] listeners, IDependencyResolvingPolicy resolvingPolicy, Class<? extends T> implClass) {
        // The base class is not passed on: only the container, listeners, resolving policy and
        // implementation class reach the ObjectProvider, so instances are built from implClass.
        return new ObjectProvider<T>(mContainer, listeners, resolvingPolicy, implClass);
    }
}
