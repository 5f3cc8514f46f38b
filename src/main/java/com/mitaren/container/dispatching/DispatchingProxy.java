/*
 * Wraps an object in a dynamic proxy whose calls pass through a DispatchingProxyHandler tied to a
 * main-looper Handler. Void calls made off the main thread are then posted to it, while other
 * calls run directly.
 */
package com.mitaren.container.dispatching;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;

public class DispatchingProxy {
    public static <T> T create(T target) {
        // A null target yields null. The proxy implements only the interfaces the target's own
        // class declares directly, not those inherited through superclasses.
        return target == null
                ? null
                : (T)createProxy(target.getClass().getInterfaces(), target);
    }

    private static Object createProxy(Class[] interfaces, Object target) {
        Class objClass = target.getClass();
        Handler handler = new Handler(Looper.getMainLooper());

        return Proxy.newProxyInstance(
                objClass.getClassLoader(),
                interfaces,
                new DispatchingProxyHandler(handler, target));
    }
}
