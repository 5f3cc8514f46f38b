/*
 * Forwards every proxy call to one fixed target, either inline on the calling thread or posted to
 * a Handler's looper. needsDispatching chooses between them. Posted calls return null at once and
 * run later in posting order, while inline calls return the target's real result.
 */
package com.mitaren.container.dispatching;

import android.os.Handler;
import android.os.Looper;

import com.mitaren.container.annotations.Singleton;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Singleton
class DispatchingProxyHandler implements InvocationHandler {
    final Object mTarget;
    private final Handler mHandler;

    public DispatchingProxyHandler(Handler handler, Object target) {
        this.mHandler = handler;
        this.mTarget = target;
    }

    // Only void methods called from another thread than the handler's are posted
    private boolean needsDispatching(Method method) {
        // Looper.myLooper() is null on a thread without a looper, and null never equals the
        // handler's looper, so such a thread also counts as off-looper.
        return method.getReturnType() == void.class &&
                mHandler.getLooper() != Looper.myLooper();
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        Object result;
        // Non-void calls, and calls already on the handler's looper, run inline, so results and
        // exceptions reach the caller, unwrapped.
        if (!needsDispatching(method)) {
            try {
                result = method.invoke(mTarget, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(mTarget, args);
                    } catch (Throwable ex) {
                        // A posted call has no caller left to receive errors, so reflection
                        // failures and the target's own exceptions are only printed.
                        ex.printStackTrace();
                    }
                }
            });
            // Null is the only value a proxy may return for a void method.
            result = null;
        }
        return result;
    }
}
