/*
 * Specializes the aligned policy to key instances by the IContainer the scope tracker resolves, so
 * each resolved container gets its own cached instance.
 */
package com.mitaren.container.policy;

import com.mitaren.container.annotations.Transient;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IScopeTracker;

@Transient
public class ContainerSingletonLifestylePolicy<T> extends AlignedLifestylePolicy<IContainer> {
    public ContainerSingletonLifestylePolicy(IScopeTracker scopeTracker) {
        super(scopeTracker, IContainer.class);
    }
}
