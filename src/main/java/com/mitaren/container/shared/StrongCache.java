/*
 * Cache over a HashMap that holds entries strongly; containsKey checks the map directly without
 * calling the provider.
 */
package com.mitaren.container.shared;

import java.util.HashMap;

public class StrongCache<K,V> extends Cache<K,V> {
    public StrongCache(Cache.IValueProvider<K, V> provider) {
        super(provider, new HashMap<K, V>(), true);
    }

    public boolean containsKey(K key){
        return mMap.containsKey(key);
    }
}
