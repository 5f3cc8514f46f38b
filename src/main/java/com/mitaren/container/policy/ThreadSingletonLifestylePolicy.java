/*
 * Keeps one instance per thread in a ThreadLocal; each thread's first call creates it through the
 * provider.
 */
package com.mitaren.container.policy;

import com.mitaren.container.interfaces.ILifestylePolicy;
import com.mitaren.container.interfaces.IProvider;

public class ThreadSingletonLifestylePolicy implements ILifestylePolicy {
    private final ThreadLocal<Object> mInstance = new ThreadLocal<>();

    @Override
    public <T> T getInstance(IProvider<T> provider) {
        Object instance = mInstance.get();
        // No lock is taken because each thread sees only its own value; a null result is not
        // remembered, so the provider runs again.
        if (instance == null) {
            instance = provider.get();
            mInstance.set(instance);
        }
        return (T) instance;
    }
}
