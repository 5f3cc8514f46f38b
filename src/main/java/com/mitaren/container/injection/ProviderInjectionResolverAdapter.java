/*
 * Adapts a plain provider to an injection resolver. Each resolve returns the provider's get() and
 * ignores the container resolver and target, which is why FieldInjector can pass a null resolver.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IInjectionResolver;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.interfaces.IResolver;

class ProviderInjectionResolverAdapter<T> implements IInjectionResolver<T> {
    private final IProvider<T> mProvider;

    public ProviderInjectionResolverAdapter(IProvider<T> provider) {
        mProvider = provider;
    }

    @Override
    public T resolve(IResolver resolver, Object target) {
        return mProvider.get();
    }
}
