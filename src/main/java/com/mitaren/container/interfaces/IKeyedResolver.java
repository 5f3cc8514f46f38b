/*
 * An IBaseResolver parameterised by a key type that adds no methods of its own.
 */
package com.mitaren.container.interfaces;

public interface IKeyedResolver<K> extends IBaseResolver {
}
