/*
 * Creates instances of one class by reflection. The constructor is chosen once; each get() asks
 * the dependency-resolving policy for a resolver, builds the object from resolved constructor
 * arguments, runs member injection on it, then notifies the listeners. Resolution failures surface
 * as ResolvingException, reflection failures as RuntimeException.
 */
package com.mitaren.container.shared;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IDependencyResolvingPolicy;
import com.mitaren.container.interfaces.IObjectFactoryListener;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.resolvers.ResolvingException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ObjectProvider<T> implements IProvider<T> {
    private final IContainer mContainer;
    private final Constructor<? extends T> mConstructor;
    private final IObjectFactoryListener[] mListeners;
    private final Class<? extends T> mClass;
    private final IDependencyResolvingPolicy mDependencyResolvingPolicy;

    private Constructor<? extends T> getConstructor(Class<? extends T> clazz){
        Constructor<?>[] constructors = clazz.getDeclaredConstructors();
        if (constructors.length == 1){
            return (Constructor<? extends T>)constructors[0];
        }

        for (Constructor<?> constructor : constructors) {
            Inject injectAnnotation = constructor.getAnnotation(Inject.class);
            if (injectAnnotation != null) {
                return (Constructor<? extends T>) constructor;
            }
        }

        return null;
    }

    public ObjectProvider(IContainer container,
                          IObjectFactoryListener<T>[] listeners,
                          IDependencyResolvingPolicy dependencyResolvingPolicy,
                          Class<? extends T> clazz){
        mContainer = container;
        mClass = clazz;
        mConstructor = getConstructor(clazz);
        mListeners = listeners;
        mDependencyResolvingPolicy = dependencyResolvingPolicy;
    }

    private T createInstanceWithConstructor(IResolver resolver) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        Class<?>[] paramTypes = mConstructor.getParameterTypes();
        Object[] args = new Object[paramTypes.length];
        int index = 0;
        // Each parameter is resolved by its raw class, so generic type arguments play no part. The
        // index advances only on success, so the message names the failing zero-based position:
        // for a constructor (Context, IResolver) whose IResolver fails, it reads "Parameter 1 of
        // constructor ...".
        while (index < args.length){
            try {
                args[index] = resolver.resolve(paramTypes[index]);
                ++index;
            }
            catch (ResolvingException ex){
                throw new ResolvingException(
                        String.format("Parameter %d of constructor %s could not be resolved",
                                index,
                                mConstructor.getDeclaringClass().getName()), ex);
            }
        }
        // Needed because the chosen constructor may be private or package-private.
        mConstructor.setAccessible(true);
        return mConstructor.newInstance(args);
    }

    private T createInstanceWithoutConstructor() throws IllegalAccessException, InstantiationException {
        return mClass.newInstance();
    }

    @Override
    public T get() {
        IResolver resolver = mDependencyResolvingPolicy.getResolver(mContainer);
        T instance;
        try {
            instance = mConstructor != null
                    ? createInstanceWithConstructor(resolver)
                    : createInstanceWithoutConstructor();
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException ex){
            throw new RuntimeException("Could not instantiate " + mClass.getName() + ": " + ex.getMessage(), ex);
        }

        // Member injection runs after construction, on the same resolver that supplied the
        // constructor arguments, and before any listener sees the object.
        resolver.getInjector().injectTo(instance);

        if (mListeners != null) {
            for (IObjectFactoryListener listener : mListeners) {
                listener.onInstanceCreated(mClass, instance);
            }
        }
        return instance;
    }
}
