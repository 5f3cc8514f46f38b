/*
 * Cache over a WeakHashMap, whose entries drop once their keys are only weakly reachable.
 */
package com.mitaren.container.shared;

import java.util.WeakHashMap;

public class WeakCache<K,V> extends Cache<K,V> {
    public WeakCache(Cache.IValueProvider<K, V> provider) {
        super(provider, new WeakHashMap<K, V>(), false);
    }
}
