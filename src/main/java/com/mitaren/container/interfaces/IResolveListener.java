/*
 * Callback invoked with a type before that type is resolved.
 */
package com.mitaren.container.interfaces;

public interface IResolveListener {
    <T> void onBeforeResolve(Class<T> type);
}
