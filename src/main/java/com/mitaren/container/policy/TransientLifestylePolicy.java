/*
 * Asks the provider for a new result on every call and caches nothing, so one shared instance of
 * the policy serves everywhere.
 */
package com.mitaren.container.policy;

import com.mitaren.container.interfaces.ILifestylePolicy;
import com.mitaren.container.interfaces.IProvider;

public class TransientLifestylePolicy implements ILifestylePolicy {
    public static final ILifestylePolicy INSTANCE = new TransientLifestylePolicy();

    @Override
    public <T> T getInstance(IProvider<T> objectProvider) {
        return objectProvider.get();
    }
}
