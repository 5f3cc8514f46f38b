/*
 * Implements the proxy factory interface and creates, on construction, a Handler bound to the main
 * thread's looper.
 */
package com.mitaren.container.dispatching;

import android.os.Handler;
import android.os.Looper;

import com.mitaren.container.interfaces.IDispatchingProxyFactory;

public class DispatchingProxyFactory implements IDispatchingProxyFactory {
    private final Handler mHandler;

    public DispatchingProxyFactory() {
        mHandler = new Handler(Looper.getMainLooper());
    }
}
