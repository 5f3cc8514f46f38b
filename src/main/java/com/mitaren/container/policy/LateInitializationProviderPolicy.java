package com.mitaren.container.policy;

import com.mitaren.container.annotations.LateInitialization;
import com.mitaren.container.interfaces.IDependencyResolvingPolicy;
import com.mitaren.container.interfaces.IObjectFactoryListener;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.interfaces.IProviderPolicy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class LateInitializationProviderPolicy extends ProviderPolicyBase {
    private final IProviderPolicy mUnderlyingProviderPolicy;

    public LateInitializationProviderPolicy(IProviderPolicy underlyingProviderPolicy) {
        mUnderlyingProviderPolicy = underlyingProviderPolicy;
    }

    private boolean isLateInitialization(Class implClass) {
        return implClass.isAnnotationPresent(LateInitialization.class);
    }

    @Override
    public <T> IProvider<T> createProvider(Class<T> baseClass, IObjectFactoryListener<T>[] listeners, IDependencyResolvingPolicy resolvingPolicy, Class<? extends T> implClass) {
        IProvider<T> underlyingProvider = mUnderlyingProviderPolicy.createProvider(baseClass, listeners, resolvingPolicy, implClass);
        // Only implementations annotated with LateInitialization are wrapped. The underlying
        // provider is created either way, but for wrapped ones it is not called until first use.
        return isLateInitialization(implClass)
                ? new LateInitializationProvider<>(baseClass, underlyingProvider)
                : underlyingProvider;
    }

    // Hands out a proxy that creates the real instance on its first method call.
    class LateInitializationProvider<T> implements IProvider<T>, InvocationHandler {
        private final IProvider<T> mUnderlyingProvider;
        private T mInstance = null;
        private boolean mInitialized = false;
        private final Object mLock = new Object();

        /**
         * get() returns the proxy until the first method call. After that, mInstance holds the
         * real object and get() returns it directly.
         */
        LateInitializationProvider(Class<T> baseClass, IProvider<T> underlyingProvider) {
            mUnderlyingProvider = underlyingProvider;
            mInstance = createProxy(baseClass);
        }

        /**
         * baseClass must be an interface, because Proxy implements interfaces only. A class here
         * makes newProxyInstance throw IllegalArgumentException.
         */
        private T createProxy(Class<? extends T> baseClass) {
            Class<?>[] interfaces = { baseClass };
            return (T)Proxy.newProxyInstance(getClass().getClassLoader(), interfaces, this);
        }

        @Override
        public T get() {
            return mInstance;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            // A flag marks initialization instead of a null check, so once the underlying provider
            // has returned it is not called again, even if it returned null. A call that throws is
            // tried again on the next method call.
            synchronized (mLock) {
                if (!mInitialized) {
                    mInstance = mUnderlyingProvider.get();
                    mInitialized = true;
                }
            }
            // Every proxied call is forwarded to the real instance, including equals, hashCode and
            // toString. What the instance throws reaches the caller unwrapped.
            try {
                return method.invoke(mInstance, objects);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
