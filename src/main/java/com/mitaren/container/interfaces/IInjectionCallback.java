/*
 * Single no-argument callback signalling that injection has completed.
 */
package com.mitaren.container.interfaces;

public interface IInjectionCallback {
    void onInjectionCompleted();
}
