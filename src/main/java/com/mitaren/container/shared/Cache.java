/*
 * Lazily fills a map from a value provider. get() returns the stored value or, on a miss, asks the
 * provider and stores its answer, all under one lock; subclasses supply the map.
 */
package com.mitaren.container.shared;

import java.util.Map;

public abstract class Cache<K, V> {
    protected final Map<K, V> mMap;
    private final IValueProvider<K, V> mValueProvider;
    private final Object mSyncRoot = new Object();
    private final boolean mCanContainNulls;

    public interface IValueProvider<K, V> {
        V get(K key);
    }

    protected Cache(IValueProvider<K, V> valueProvider, Map<K, V> map, boolean canContainNulls) {
        mValueProvider = valueProvider;
        mMap = map;
        mCanContainNulls = canContainNulls;
    }

    public void clear(){
        mMap.clear();
    }

    public V get(K key) {
        synchronized (mSyncRoot) {
            V value = mMap.get(key);
            // a stored null counts as cached only when nulls are allowed
            if (value == null && (!mCanContainNulls || !mMap.containsKey(key))) {
                // Example: if the provider returns null for key k, with nulls allowed the second
                // get(k) finds k via containsKey and skips the provider; without, the provider
                // runs on every get(k).
                value = mValueProvider.get(key);
                mMap.put(key, value);
            }
            return value;
        }
    }

    public void remove(K key) {
        mMap.remove(key);
    }
}
