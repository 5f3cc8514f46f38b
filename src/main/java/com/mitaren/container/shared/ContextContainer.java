package com.mitaren.container.shared;

import android.content.Context;
import android.content.res.Resources;

import com.mitaren.container.annotations.ContextSingleton;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IDependencyResolvingPolicy;
import com.mitaren.container.interfaces.IInjector;
import com.mitaren.container.interfaces.ILifestylePolicy;
import com.mitaren.container.interfaces.ILifetimeNotifier;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.interfaces.IProviderPolicy;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.policy.ContextSingletonLifestylePolicy;
import com.mitaren.container.policy.LateInitializationProviderPolicy;
import com.mitaren.container.policy.ScopedDependencyResolvingPolicy;

import java.lang.ref.WeakReference;

/**
 * {@link Container} implementation bound to a {@link Context}. One container is cached per
 * context; the container of a context other than the application context uses the
 * application context's container as its parent.
 * <h3>Usage</h3>
 * <p>
 *     To resolve an instance within the scope of an Activity 'activity':
 *     {@code ContextContainer.getResolver(activity).resolve(InterfaceX.class);}
 * </p>
 * <p>
 *     To inject into an object within the scope of a context:
 *     {@code ContextContainer.injectTo(this, object);}
 * </p>
 *
 *  @see Container
 */
public class ContextContainer extends Container {
    /**
     * One container per context, created by this provider on the first lookup of that context.
     */
    private static final WeakCache<Context, IContainer> sContainerCache = new WeakCache<>(new Cache.IValueProvider<Context, IContainer>() {
        @Override
        public final IContainer get(Context key) {
            return new ContextContainer(key);
        }
    });
    private final WeakReference<Context> mContext;

    private static IContainer getContainer(Context context){
        return sContainerCache.get(context);
    }

    /**
     * Gets instance of {@link IInjector} appropriate for the specified context
     * @param context Application or Activity context for which an injector should be returned
     * @return instance of {@link IInjector}
     * @see #injectTo(android.content.Context, Object) 
     */
    public static IInjector getInjector(Context context) {
        return ContextContainer.getContainer(context);
    }

    /**
     * The application context is its own application context, so its container has no parent. Any
     * other context, such as an Activity, gets the application context's container as parent,
     * which is created first if needed.
     */
    private static IContainer getParentContainer(Context context){
        Context appContext = context.getApplicationContext();
        return appContext == context ? null : getContainer(appContext);
    }

    /**
     * Returns instance of {@link IResolver} for provided context
     * @param context Application or Activity context for which a resolver should be returned
     * @return instance of {@link IResolver}
     */
    public static IResolver getResolver(Context context) {
        return ContextContainer.getContainer(context);
    }

    /**
     * Performs injection to the target object. Uses appropriate injector for
     * provided context as returned from {@link #getInjector(android.content.Context)}.
     * @param context Application or Activity context whose container performs the injection
     * @param object object for which we should perform injection
     */
    public static void injectTo(Context context, Object object){
        ContextContainer.getInjector(context).injectTo(object);
    }

    /**
     * Creates an instance of {@link ContextContainer} bound to provided context.
     * If the context is an {@link IModule} it is applied to the container, and if it is an
     * {@link ILifetimeNotifier} the container registers itself as its listener.
     * @param context Application or Activity context to which the container is bound
     */
    public ContextContainer(Context context) {
        // The parent must be known before the base constructor runs, so it is computed inside the
        // super call.
        super(getParentContainer(context));

        bind(Context.class).toWeakInstance(context);
        bind(Resources.class).toWeakInstance(context.getResources());
        policy(ILifestylePolicy.class)
                .bindAnnotation(ContextSingleton.class)
                .toPolicy(ContextSingletonLifestylePolicy.class);
        policy(IDependencyResolvingPolicy.class)
                .bindAnnotation(ContextSingleton.class)
                .toPolicy(ScopedDependencyResolvingPolicy.class);

        // Runs after the built-in bindings and policies, so a context that is also an IModule
        // configures an already prepared container and its bindings come after them.
        if (context instanceof IModule) {
            ((IModule)context).apply(this);
        }

        // The container subscribes to the context's lifetime events, so the context can notify it
        // when it ends.
        if (context instanceof ILifetimeNotifier) {
            ((ILifetimeNotifier) context).registerListener(this);
        }

        // Kept only weakly and used by destroy() to find this container's cache entry.
        mContext = new WeakReference<>(context);
    }

    @Override
    protected IProviderPolicy createProviderPolicy() {
        // Wraps the base provider policy rather than replacing it.
        return new LateInitializationProviderPolicy(super.createProviderPolicy());
    }

    @Override
    public void destroy() {
        // The cache entry is dropped before tearing down, so later lookups for this context create
        // a new container instead of returning the destroyed one.
        sContainerCache.remove(mContext.get());
        super.destroy();
    }
}
