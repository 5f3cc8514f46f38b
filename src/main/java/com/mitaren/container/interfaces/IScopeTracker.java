/*
 * A resolver that can enter another resolver and later leave it.
 */
package com.mitaren.container.interfaces;

public interface IScopeTracker extends IResolver {
    void enter(IResolver resolver);
    void leave();
}
