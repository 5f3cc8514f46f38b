/*
 * Default injector that forwards each non-null target to the injector obtained from the container
 * resolver. A null target is ignored.
 */
package com.mitaren.container.injection;

import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IInjector;
import com.mitaren.container.interfaces.IResolver;

@Singleton
class InjectionService implements IInjector {
    private final IResolver mResolver;

    public InjectionService(IResolver resolver) {
        mResolver = resolver;
    }

    @Override
    public void injectTo(Object target) {
        if (target != null) {
            mResolver.getInjector().injectTo(target);
        }
    }
}
