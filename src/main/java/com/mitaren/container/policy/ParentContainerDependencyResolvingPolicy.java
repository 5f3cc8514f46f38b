/*
 * Resolves dependencies with whatever resolver the caller already has, returning it unchanged; one
 * shared stateless instance serves as the default.
 */
package com.mitaren.container.policy;

import com.mitaren.container.interfaces.IDependencyResolvingPolicy;
import com.mitaren.container.interfaces.IResolver;

public class ParentContainerDependencyResolvingPolicy implements IDependencyResolvingPolicy {
    public static final IDependencyResolvingPolicy INSTANCE = new ParentContainerDependencyResolvingPolicy();

    @Override
    public IResolver getResolver(IResolver originalResolver) {
        return originalResolver;
    }
}
