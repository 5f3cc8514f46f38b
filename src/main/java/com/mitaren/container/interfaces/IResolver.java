/*
 * An IBaseResolver that also exposes an injector and per-key resolvers.
 */
package com.mitaren.container.interfaces;

public interface IResolver extends IBaseResolver {
    IInjector<Object> getInjector();
    <K> IKeyedResolver<K> getKeyedResolver(K key);
}
