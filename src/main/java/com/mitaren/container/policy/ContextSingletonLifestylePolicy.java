/*
 * Specializes the aligned policy to key instances by the Android Context the scope tracker
 * resolves, giving one cached instance per context.
 */
package com.mitaren.container.policy;

import android.content.Context;

import com.mitaren.container.annotations.Transient;
import com.mitaren.container.interfaces.IScopeTracker;

@Transient
public class ContextSingletonLifestylePolicy<T> extends AlignedLifestylePolicy<Context> {
    public ContextSingletonLifestylePolicy(IScopeTracker scopeTracker) {
        super(scopeTracker, Context.class);
    }
}
