/*
 * Replaces any resolver with the scope tracker given at construction, so dependencies are resolved
 * against the current scope.
 */
package com.mitaren.container.policy;

import com.mitaren.container.interfaces.IDependencyResolvingPolicy;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.interfaces.IScopeTracker;

public class ScopedDependencyResolvingPolicy implements IDependencyResolvingPolicy {
    private final IScopeTracker mScopeTracker;

    public ScopedDependencyResolvingPolicy(IScopeTracker scopeTracker) {
        mScopeTracker = scopeTracker;
    }

    @Override
    public IResolver getResolver(IResolver originalResolver) {
        // The original resolver is ignored.
        return mScopeTracker;
    }
}
