/*
 * Caches the first instance the provider returns and hands it out on later calls from any thread.
 */
package com.mitaren.container.policy;

import com.mitaren.container.interfaces.ILifestylePolicy;
import com.mitaren.container.interfaces.IProvider;

public class SingletonLifestylePolicy implements ILifestylePolicy {
    private Object mInstance = null;
    private final Object mLock = new Object();

    @Override
    public <T> T getInstance(IProvider<T> provider) {
        synchronized (mLock) {
            // The provider runs under the lock, so concurrent first calls make one instance; a
            // null result is not remembered and the provider is asked again.
            if (mInstance != null) {
                return (T) mInstance;
            } else {
                T instance = provider.get();
                mInstance = instance;
                return instance;
            }
        }
    }
}
