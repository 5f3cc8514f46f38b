/*
 * Resolves array types by delegating to the injected resolver's resolveAll for the component type,
 * so a request for Foo[] yields the Foos that resolver produces; non-array types give null.
 */
package com.mitaren.container.resolvers;

import com.mitaren.container.annotations.Transient;
import com.mitaren.container.interfaces.IBaseResolver;
import com.mitaren.container.interfaces.IResolver;

@Transient
public class ArrayResolver implements IBaseResolver {
    private final IResolver mResolver;

    public ArrayResolver(IResolver resolver) {
        mResolver = resolver;
    }

    @Override
    public boolean canResolve(Class aClass) {
        return aClass.isArray();
    }

    @Override
    public <T> T resolve(Class<T> aClass) {
        // resolveAll for the component type returns an array of it, which is the requested array
        // class T, so the unchecked cast lines up.
        return canResolve(aClass)
                ? (T) mResolver.resolveAll(aClass.getComponentType())
                : null;
    }

    @Override
    public <T> T[] resolveAll(Class<T> aClass) {
        return null;
    }
}
