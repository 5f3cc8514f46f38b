/*
 * Resolves one instance or all instances of a type, or tests whether it can.
 */
package com.mitaren.container.interfaces;

public interface IBaseResolver {
    <T> T resolve(Class<T> type);
    <T> T[] resolveAll(Class<T> type);

    boolean canResolve(Class type);
}
