/*
 * Maps a parent resolver to the resolver used for dependencies.
 */
package com.mitaren.container.interfaces;

public interface IDependencyResolvingPolicy {
    IResolver getResolver(IResolver parent);
}
