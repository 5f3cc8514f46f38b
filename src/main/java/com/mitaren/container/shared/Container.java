/*
 * Implements a dependency-injection container. Each binding is an Entry filed under every class it
 * serves. Resolving a class takes the newest local entry that is not already being resolved on the
 * current thread, and otherwise asks the sub-resolvers in order, the parent container first when
 * there is one. An entry pairs a provider with a lifestyle policy, and both policies are normally
 * picked by the policy repository from annotations on the implementation class. Every entry taken
 * from the per-thread in-use set must later be released. A child container registers as a lifetime
 * listener on its parent and destroys itself when notified.
 */
package com.mitaren.container.shared;

import android.util.Log;

import com.mitaren.container.annotations.ContainerSingleton;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.annotations.ThreadSingleton;
import com.mitaren.container.annotations.Transient;
import com.mitaren.container.injection.InjectionResolverProvider;
import com.mitaren.container.injection.InjectorFactory;
import com.mitaren.container.interfaces.IBaseResolver;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IDependencyResolvingPolicy;
import com.mitaren.container.interfaces.IInjectionResolverProvider;
import com.mitaren.container.interfaces.IInjector;
import com.mitaren.container.interfaces.IKeyedResolver;
import com.mitaren.container.interfaces.ILifestylePolicy;
import com.mitaren.container.interfaces.ILifetimeNotifier;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.interfaces.IObjectFactoryListener;
import com.mitaren.container.interfaces.IPolicyRepository;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.interfaces.IProviderPolicy;
import com.mitaren.container.interfaces.IResolveListener;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.interfaces.IScopeTracker;
import com.mitaren.container.policy.ContainerSingletonLifestylePolicy;
import com.mitaren.container.policy.DefaultObjectProviderPolicy;
import com.mitaren.container.policy.ParentContainerDependencyResolvingPolicy;
import com.mitaren.container.policy.PolicyRepository;
import com.mitaren.container.policy.ScopedDependencyResolvingPolicy;
import com.mitaren.container.policy.SingletonLifestylePolicy;
import com.mitaren.container.policy.ThreadSingletonLifestylePolicy;
import com.mitaren.container.policy.TransientLifestylePolicy;
import com.mitaren.container.resolvers.ResolvingException;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Container implements
        IContainer,
        IContainer.Configurator,
        ILifetimeNotifier.Listener {
    /**
     * Shared by every container; resolve enters it with the resolving container and leaves it in a
     * finally block, and scoped dependency policies read it.
     */
    final static IScopeTracker sScopeTracker = new ScopeTracker();
    private static final String TAG = Container.class.getName();
    private final LifetimeNotifier mNotifier = new LifetimeNotifier();
    /**
     * Reading an absent class with get creates an empty list through this provider, so lookups
     * that must not create a list check containsKey first.
     */
    final StrongCache<Class, List<Entry>> mEntryMap =
            new StrongCache<>(new Cache.IValueProvider<Class, List<Entry>>() {
                @Override
                public List<Entry> get(Class aClass) {
                    return new ArrayList<>();
                }
            });
    /**
     * Injectors are built once per concrete class and reused by injectTo until destroy clears the
     * cache.
     */
    private final StrongCache<Class, IInjector> mInjectors =
            new StrongCache<>(new Cache.IValueProvider<Class, IInjector>() {
                @Override
                public IInjector get(Class aClass) {
                    return InjectorFactory.createAnnotatedInjector(aClass, Container.this,
                            mInjectionResolverProvider);
                }
            });
    /**
     * Consulted in insertion order when no local entry matches; the parent added in the
     * constructor therefore comes before resolvers added later.
     */
    final List<IBaseResolver> mSubResolvers = new ArrayList<>();
    /**
     * Gathered by Entry.getListeners when a binding calls toClass, so only listeners already
     * present at that moment reach that binding's provider.
     */
    final StrongCache<Class, List<IObjectFactoryListener>> mObjectFactoryListeners =
            new StrongCache<>(new Cache.IValueProvider<Class, List<IObjectFactoryListener>>() {
                @Override
                public List<IObjectFactoryListener> get(Class aClass) {
                    return new ArrayList<>();
                }
            });
    /**
     * Called with the requested class before its entries are looked up, so a listener can still
     * add a binding that the same lookup then sees.
     */
    private final StrongCache<Class, List<IResolveListener>> mResolveListeners =
            new StrongCache<>(new Cache.IValueProvider<Class, List<IResolveListener>>() {
                @Override
                public List<IResolveListener> get(Class aClass) {
                    return new ArrayList<>();
                }
            });
    // Entries being resolved on the current thread; an entry in use is skipped to avoid recursive resolution
    private final ThreadLocal<Set<Entry>> mCurrentlyUsedEntries = new ThreadLocal<>();
    private final IContainer mParent;
    final IProviderPolicy mProviderPolicy;
    final IPolicyRepository mPolicyRepository;
    final IInjectionResolverProvider mInjectionResolverProvider;


    public Container() {
        this(null);
    }

    /**
     * Field order matters: Entry reads mProviderPolicy and mPolicyRepository in its constructor,
     * so both must be set before the self-bindings below. The create methods are overridable and
     * run before a subclass's own fields are initialised.
     */
    protected Container(IContainer parent) {
        this.mParent = parent;
        if (parent != null) {
            addSubResolver(parent);
            parent.registerListener(this);
        }

        this.mProviderPolicy = createProviderPolicy();
        this.mPolicyRepository = new PolicyRepository(mProviderPolicy);
        this.mInjectionResolverProvider = createInjectionResolverProvider();

        bind(IResolver.class).toInstance(this);
        bind(IContainer.class).toInstance(this);
        bind(IInjector.class).toInstance(this);
        bind(IProviderPolicy.class).toInstance(mProviderPolicy);
        bind(IInjectionResolverProvider.class).toInstance(mInjectionResolverProvider);

        bind(IScopeTracker.class).toInstance(sScopeTracker);

        // An implementation class with none of these annotations gets a new instance on every
        // resolve.
        policy(ILifestylePolicy.class)
                .defaultPolicy(TransientLifestylePolicy.INSTANCE)
                .bindAnnotation(Singleton.class).toPolicy(SingletonLifestylePolicy.class)
                .bindAnnotation(ThreadSingleton.class).toPolicy(ThreadSingletonLifestylePolicy.class)
                .bindAnnotation(Transient.class).toPolicy(TransientLifestylePolicy.class)
                .bindAnnotation(ContainerSingleton.class).toPolicy(ContainerSingletonLifestylePolicy.class);
        // Transient and ContainerSingleton classes resolve their dependencies through the scoped
        // policy; all other classes use the parent-container policy.
        policy(IDependencyResolvingPolicy.class)
                .defaultPolicy(ParentContainerDependencyResolvingPolicy.INSTANCE)
                .bindAnnotation(Transient.class).toPolicy(ScopedDependencyResolvingPolicy.class)
                .bindAnnotation(ContainerSingleton.class).toPolicy(ScopedDependencyResolvingPolicy.class);
    }

    /**
     * Returns null when the class has no entry list, and an empty list when the list is empty.
     * Otherwise it returns every entry not yet in use on this thread and marks them in use. For
     * example, with entries [A, B] and A in use, the result is [B] and the set becomes {A, B}. The
     * caller must release each returned entry.
     */
    private <T> List<Entry<T>> acquireEntries(Class<T> cls) {
        invokeResolveListeners(cls);

        List<Entry<T>> result = null;
        if (mEntryMap.containsKey(cls)) {
            List<Entry> entries = mEntryMap.get(cls);
            result = new ArrayList<>();
            if (!entries.isEmpty()) {
                Set<Entry> inPlaceEntries = mCurrentlyUsedEntries.get();
                if (inPlaceEntries == null) {
                    inPlaceEntries = new HashSet<>();
                    mCurrentlyUsedEntries.set(inPlaceEntries);
                }
                for (Entry entry : entries) {
                    if (!inPlaceEntries.contains(entry)) {
                        result.add(entry);
                    }
                }
                inPlaceEntries.addAll(result);
            }
        }

        return result;
    }

    /**
     * Never returns null. Entries that fail the key test are released at once, so only the
     * returned entries stay marked. The index is decremented after each removal because the next
     * element shifts into slot i.
     */
    final <T, K> List<Entry<T>> acquireEntries(Class<T> cls, K key) {
        List<Entry<T>> result = acquireEntries(cls);
        if (result == null) {
            result = new ArrayList<>();
        } else {
            for (int i = 0; i < result.size(); i++) {
                Entry<T> entry = result.get(i);
                if (!entry.keyMatch(key)) {
                    result.remove(i);
                    releaseEntry(entry);
                    i--;
                }
            }
        }
        return result;
    }

    /**
     * Scans from the newest registration backwards, so the last binding wins. Only the returned
     * entry is marked in use, and null means every entry was busy or none exists.
     */
    private <T> Entry<T> acquireEntry(Class<T> cls) {
        if (mResolveListeners.containsKey(cls)) {
            invokeResolveListeners(cls);
        }

        if (mEntryMap.containsKey(cls)) {
            List<Entry> entries = mEntryMap.get(cls);
            for (int i = entries.size() - 1; i >= 0; i--) {
                Entry entry = entries.get(i);
                Set<Entry> inPlaceEntries = mCurrentlyUsedEntries.get();
                if (inPlaceEntries == null) {
                    inPlaceEntries = new HashSet<>();
                    mCurrentlyUsedEntries.set(inPlaceEntries);
                }
                if (!inPlaceEntries.contains(entry)) {
                    inPlaceEntries.add(entry);
                    return (Entry<T>) entry;
                }
            }
        }

        return null;
    }

    /**
     * The Entry array constructor makes the first class the bound type, so the array must not be
     * empty.
     */
    private IContainer.BinderWithKey bindMultiple(Class... classes) {
        return registerEntry(new Entry(this, classes));
    }

    private IInjector getInjector(Class cls) {
        return mInjectors.get(cls);
    }

    /**
     * Iterates over a copy, so a listener may add or remove listeners for the same class during
     * onBeforeResolve without disturbing the loop.
     */
    private <T> void invokeResolveListeners(Class<T> cls) {
        if (mResolveListeners.containsKey(cls)) {
            List<IResolveListener> listeners = mResolveListeners.get(cls);
            final IResolveListener[] listenerArr =
                    new IResolveListener[listeners.size()];
            listeners.toArray(listenerArr);
            for (IResolveListener listener : listenerArr) {
                listener.onBeforeResolve(cls);
            }
        }
    }

    /**
     * get creates the list for each class on first use. The same Entry object sits in several
     * lists, and one unbind removes it from all of them.
     */
    private <T> Entry<T> registerEntry(Entry<T> entry) {
        for (Class cls : entry.getInterfaces()) {
            List<Entry> entries = mEntryMap.get(cls);
            synchronized (entries) {
                entries.add(entry);
            }
        }
        return entry;
    }

    final <T> void releaseEntries(Collection<Entry<T>> entries) {
        for (Entry entry : entries) {
            releaseEntry(entry);
        }
    }

    /**
     * Accepts null because resolve releases in its finally block even when no entry was acquired.
     * When the set empties, it is removed so that an idle thread keeps no set.
     */
    final <T> void releaseEntry(Entry<T> entry) {
        if (entry == null) {
            return;
        }
        Set<Entry> inPlaceEntries = mCurrentlyUsedEntries.get();
        if (inPlaceEntries == null || !inPlaceEntries.remove(entry)) {
            Log.e(TAG, "Internal inconsistency: entry is not currently used");
        }
        if (inPlaceEntries != null && inPlaceEntries.isEmpty()) {
            mCurrentlyUsedEntries.remove();
        }
    }

    /**
     * Drops the map key once the list is empty, so containsKey checks in canResolve and resolveAll
     * report the class as unbound again.
     */
    final <T> void unregisterEntry(Entry<T> entry) {
        for (Class cls : entry.getInterfaces()) {
            if (mEntryMap.containsKey(cls)) {
                List<Entry> entries = mEntryMap.get(cls);
                synchronized (entries) {
                    entries.remove(entry);
                    if (entries.isEmpty()) {
                        mEntryMap.remove(cls);
                    }
                }
            }
        }
    }

    @Override
    public <T> void addResolveListener(Class<T> cls, IResolveListener listener) {
        mResolveListeners.get(cls).add(listener);
    }

    @Override
    public void addSubResolver(final IBaseResolver resolver) {
        // The listener removes itself and the resolver once that resolver or this container is
        // destroyed, so neither holds the other after that.
        if (resolver instanceof ILifetimeNotifier) {
            ILifetimeNotifier.Listener listener = new ILifetimeNotifier.Listener() {
                @Override
                public void onDestroy(ILifetimeNotifier notifier) {
                    ((ILifetimeNotifier) resolver).unregisterListener(this);
                    mNotifier.unregisterListener(this);
                    mSubResolvers.remove(resolver);
                }
            };
            ((ILifetimeNotifier) resolver).registerListener(listener);
            mNotifier.registerListener(listener);
        }
        mSubResolvers.add(resolver);
    }

    @Override
    public <T> IContainer.BinderWithKey<T> bind(Class<T> cls, Class... interfaces) {
        return registerEntry(new Entry<>(this, cls, interfaces));
    }

    @Override
    public <T> IContainer.BindingConfigurator<T> bindAllInterfaces(Class<T> cls) {
        return bindMultiple(Reflector.getAllInterfaces(cls)).toClass(cls);
    }

    /**
     * Keys are ignored here. A class counts as resolvable if it has a local entry list or if any
     * sub-resolver, including the parent, can resolve it.
     */
    @Override
    public boolean canResolve(Class cls) {
        invokeResolveListeners(cls);
        if (mEntryMap.containsKey(cls)) {
            return true;
        }

        invokeResolveListeners(cls);
        if (mEntryMap.containsKey(cls)) {
            return true;
        }

        for (IBaseResolver resolver : mSubResolvers) {
            if (resolver.canResolve(cls)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public IContainer.Configurator configure() {
        return this;
    }

    @Override
    public IContainer createChildContainer() {
        return new Container(this);
    }

    protected IInjectionResolverProvider createInjectionResolverProvider() {
        return new InjectionResolverProvider(mProviderPolicy, mPolicyRepository, this);
    }

    protected IProviderPolicy createProviderPolicy() {
        return new DefaultObjectProviderPolicy(this);
    }

    /**
     * Listeners are notified before the caches are cleared; these include child containers and
     * sub-resolver cleanup listeners. The container then detaches from its parent so the parent no
     * longer delegates to it or notifies it.
     */
    public void destroy() {
        mNotifier.onDestroy(this);
        mObjectFactoryListeners.clear();
        mInjectors.clear();
        mEntryMap.clear();

        if (mParent != null) {
            removeSubResolver(mParent);
            mParent.unregisterListener(this);
        }
    }

    @Override
    public IInjector getInjector() {
        return this;
    }

    @Override
    public <K> IKeyedResolver<K> getKeyedResolver(K key) {
        return new KeyedResolver(this, key);
    }

    @Override
    public IContainer getParent() {
        return mParent;
    }

    /**
     * Uses the runtime class, so a subclass instance gets an injector built for the subclass.
     */
    @Override
    public void injectTo(Object obj) {
        getInjector(obj.getClass()).injectTo(obj);
    }

    @Override
    public <A extends Annotation> IInjectionResolverProvider.IConfigurator<A> injectionForAnnotation(
            Class<A> annotationClass) {
        return mInjectionResolverProvider.forAnnotation(annotationClass);
    }

    /**
     * The module is created through the provider policy, then applies its bindings to this
     * container.
     */
    @Override
    public void installModule(Class<? extends IModule> moduleClass) {
        IModule module = mProviderPolicy.createInstance(moduleClass);
        module.apply(this);
    }

    @Override
    public void installResolver(final Class<? extends IBaseResolver> resolverClass) {
        IBaseResolver resolver = mProviderPolicy.createInstance(resolverClass);
        addSubResolver(resolver);
    }

    /**
     * Reached when the parent is destroyed, through the registration made in the constructor. The
     * listener is removed before destroy runs, and destroy also unregisters from the parent.
     */
    @Override
    public void onDestroy(ILifetimeNotifier notifier) {
        notifier.unregisterListener(this);
        destroy();
    }

    public <TPolicy> IPolicyRepository.Configurator<TPolicy>
    policy(Class<TPolicy> policyInterface) {
        return mPolicyRepository.configure(policyInterface);
    }

    @Override
    public void registerListener(ILifetimeNotifier.Listener listener) {
        mNotifier.registerListener(listener);
    }

    @Override
    public <T> void removeResolveListener(Class<T> cls, IResolveListener listener) {
        if (mResolveListeners.containsKey(cls)) {
            List<IResolveListener> listeners = mResolveListeners.get(cls);
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                mResolveListeners.remove(cls);
            }
        }
    }

    public void removeSubResolver(IBaseResolver resolver) {
        mSubResolvers.remove(resolver);
    }

    /**
     * The scope stays entered for the whole call, including delegation to sub-resolvers. The
     * chosen entry remains marked in use while it builds its instance. If building Foo resolves
     * Foo again, that inner call skips the outer entry, takes the previous Foo binding, and falls
     * back to sub-resolvers if there is none.
     */
    @Override
    public <T> T resolve(Class<T> cls) {
        sScopeTracker.enter(this);
        Entry entry = null;
        try {
            entry = acquireEntry(cls);
            if (entry == null) {
                for (IBaseResolver resolver : mSubResolvers) {
                    if (resolver.canResolve(cls)) {
                        return resolver.resolve(cls);
                    }
                }
                throw new ResolvingException(cls);
            }

            return (T) entry.get();
        } catch (Throwable t) {
            t.printStackTrace();
            throw t;
        } finally {
            releaseEntry(entry);
            sScopeTracker.leave();
        }
    }

    /**
     * Uses only local entries, in registration order; sub-resolvers are not consulted. Entries
     * already in use on this thread are left out of the array, and every acquired entry is
     * released even if a get throws.
     */
    @Override
    public <T> T[] resolveAll(Class<T> cls) {
        T[] result;
        if (!mEntryMap.containsKey(cls)) {
            result = (T[]) Array.newInstance(cls, 0);
        } else {
            List<Entry<T>> entries = acquireEntries(cls);
            try {
                result = (T[]) Array.newInstance(cls, entries.size());
                for (int i = 0; i < result.length; i++) {
                    Entry<T> entry = entries.get(i);
                    result[i] = entry.get();
                }
            } finally {
                releaseEntries(entries);
            }
        }
        return result;
    }

    @Override
    public void unregisterListener(ILifetimeNotifier.Listener listener) {
        mNotifier.unregisterListener(listener);
    }

    @Override
    public IContainer.Installer whenRequested(final Class... classes) {
        return new PendingContainerInstaller(this, classes);
    }

    /**
     * Holds the fluent binding state. getInstance asks the lifestyle policy for an instance from
     * the provider, so one of the to methods must have set both before anything is resolved.
     */
    public static abstract class BinderBase<T>
            implements IContainer.Binder<T>, IContainer.BindingConfigurator<T> {
        private final IProviderPolicy mProviderPolicy;
        private final IPolicyRepository mPolicyRepository;
        private ILifestylePolicy mLifestylePolicy;
        private IProvider<T> mProvider;
        private Class<T> mClass;
        /**
         * Read at resolve time through the wrapper made in toClass, so a later reassignment still
         * changes how the bound class's dependencies are resolved.
         */
        IDependencyResolvingPolicy mDependencyResolvingPolicy;

        public BinderBase(Class<T> cls, IProviderPolicy provider,
                          IPolicyRepository policyRepository) {
            this.mClass = cls;
            this.mProviderPolicy = provider;
            this.mPolicyRepository = policyRepository;
            mDependencyResolvingPolicy = ParentContainerDependencyResolvingPolicy.INSTANCE;
        }

        public T getInstance() {
            return mLifestylePolicy.getInstance(mProvider);
        }

        protected IObjectFactoryListener<T>[] getListeners() {
            return null;
        }

        /**
         * Creates a new policy object for each binding, unlike the shared transient instance.
         */
        public IContainer.BindingConfigurator<T> lifeSingleton() {
            mLifestylePolicy = new SingletonLifestylePolicy();
            return this;
        }

        @Override
        public IContainer.BindingConfigurator<T> lifeTransient() {
            mLifestylePolicy = TransientLifestylePolicy.INSTANCE;
            mDependencyResolvingPolicy = new ScopedDependencyResolvingPolicy(sScopeTracker);
            return this;
        }

        /**
         * The wrapper passed to the provider reads mDependencyResolvingPolicy on each call rather
         * than capturing it, so the value assigned two statements later is the one used. Both
         * policies come from implClass's annotations. A class marked ContainerSingleton, for
         * example, gets the container-singleton lifestyle and scoped dependency resolution.
         */
        @Override
        public IContainer.BindingConfigurator<T> toClass(Class<? extends T> implClass) {
            mProvider = mProviderPolicy.createProvider(mClass, getListeners(),
                    new IDependencyResolvingPolicy() {
                        @Override
                        public IResolver getResolver(IResolver resolver) {
                            return mDependencyResolvingPolicy.getResolver(resolver);
                        }
                    }, implClass);
            mLifestylePolicy = mPolicyRepository.getPolicyForClass(ILifestylePolicy.class,
                    implClass);
            mDependencyResolvingPolicy = mPolicyRepository.getPolicyForClass(
                    IDependencyResolvingPolicy.class, implClass);
            return this;
        }

        /**
         * Keeps the current dependency-resolving policy and wraps the fixed instance in a
         * singleton lifestyle.
         */
        @Override
        public IContainer.BindingConfigurator<T> toInstance(final T instance) {
            mProvider = new IProvider<T>() {
                @Override
                public T get() {
                    return instance;
                }
            };
            return lifeSingleton();
        }

        /**
         * Both policies are chosen from annotations on the provider's own class, not on the bound
         * type.
         */
        @Override
        public IContainer.BindingConfigurator<T> toProvider(IProvider<T> provider) {
            mProvider = provider;
            mLifestylePolicy = mPolicyRepository.getPolicyForClass(ILifestylePolicy.class,
                    provider.getClass());
            mDependencyResolvingPolicy = mPolicyRepository.getPolicyForClass(
                    IDependencyResolvingPolicy.class, provider.getClass());
            return this;
        }

        @Override
        public IContainer.BindingConfigurator<T> toWeakInstance(final T instance) {
            // The provider holds only a weak reference and returns null once the instance has been
            // collected. The transient lifestyle asks it on every resolve and keeps nothing, and the
            // reference is made out here so the provider captures no strong copy of the instance.
            final WeakReference<T> reference = new WeakReference<T>(instance);
            mProvider = new IProvider<T>() {
                private final WeakReference<T> mReference = reference;

                @Override
                public T get() {
                    return mReference.get();
                }
            };
            return lifeTransient();
        }
    }

    /**
     * A single binding that is stored under every class in mInterfaces and also acts as its own
     * provider. It can optionally be restricted to a set of keys.
     */
    static class Entry<T>
            extends BinderBase<T>
            implements IContainer.BinderWithKey<T>, IProvider<T> {
        final Container container;
        private Set mKeys = new HashSet();
        private final Class[] mInterfaces;

        /**
         * The bound class goes first, followed by the extra interfaces. For example, bind(Impl, A,
         * B) gives [Impl, A, B], and the entry is registered under all three.
         */
        public Entry(Container container, Class cls, Class... interfaces) {
            super(cls, container.mProviderPolicy, container.mPolicyRepository);
            this.container = container;
            mInterfaces = new Class[interfaces.length + 1];
            mInterfaces[0] = cls;
            System.arraycopy(interfaces, 0, mInterfaces, 1, interfaces.length);
        }

        /**
         * Uses the caller's array as given, and its first element becomes the bound type.
         */
        public Entry(Container container, Class[] interfaces) {
            super(interfaces[0], container.mProviderPolicy, container.mPolicyRepository);
            this.container = container;
            mInterfaces = interfaces;
        }

        @Override
        public T get() {
            return getInstance();
        }

        public Class[] getInterfaces() {
            return mInterfaces;
        }

        /**
         * Combines the factory listeners registered for every class this entry serves. Reading
         * through the cache creates an empty list for each class that has none.
         */
        @Override
        protected IObjectFactoryListener<T>[] getListeners() {
            List listeners = new ArrayList();
            for (Class cls : mInterfaces) {
                List<IObjectFactoryListener> internalListeners = container.mObjectFactoryListeners.get(cls);
                for (IObjectFactoryListener listener : internalListeners) {
                    listeners.add(listener);
                }
            }
            return (IObjectFactoryListener<T>[]) listeners.toArray(
                    new IObjectFactoryListener[listeners.size()]);
        }

        /**
         * An entry with no keys matches only a null key, and a keyed entry matches only its own
         * keys. With keys {"a"}, "a" matches, while null and "b" do not.
         */
        public <K> boolean keyMatch(K key) {
            return (key == null && mKeys.isEmpty()) || mKeys.contains(key);
        }

        @Override
        public void unbind() {
            container.unregisterEntry(this);
        }

        @Override
        public <K> IContainer.Binder<T> withKey(K key) {
            return withKeys(key);
        }

        /**
         * Calls accumulate, and duplicate keys collapse in the set. Keys added after registration
         * take effect on the next keyed lookup.
         */
        public <K> IContainer.Binder<T> withKeys(K... keys) {
            Collections.addAll(mKeys, keys);
            return this;
        }
    }

    /**
     * Resolves only entries whose keys match mKey. It delegates to sub-resolvers that are full
     * resolvers by way of their own keyed resolvers, and skips plain base resolvers.
     */
    static class KeyedResolver<K> implements IKeyedResolver<K> {
        final Container container;
        private final K mKey;

        public KeyedResolver(Container container, K key) {
            this.container = container;
            this.mKey = key;
        }

        /**
         * Reads the entry list directly, without marking entries in use or calling resolve
         * listeners.
         */
        @Override
        public boolean canResolve(Class cls) {
            if (container.mEntryMap.containsKey(cls)) {
                for (Entry entry : container.mEntryMap.get(cls)) {
                    if (entry.keyMatch(mKey)) {
                        return true;
                    }
                }
            }

            for (IBaseResolver baseResolver : container.mSubResolvers) {
                if (baseResolver instanceof IResolver) {
                    IKeyedResolver keyedResolver = ((IResolver) baseResolver).getKeyedResolver(mKey);
                    if (keyedResolver != null && keyedResolver.canResolve(cls))
                        return true;
                }
            }

            return false;
        }

        /**
         * Takes the newest matching entry and releases the others before building. For example,
         * with [A(k), B, C(k)] and key k, B is dropped by the key filter, C is chosen, and A is
         * released. C stays marked until its get returns.
         */
        @Override
        public <T> T resolve(Class<T> cls) {
            List<Entry<T>> entries = container.acquireEntries(cls, mKey);
            if (entries.isEmpty()) {
                for (IBaseResolver baseResolver : container.mSubResolvers) {
                    if (baseResolver instanceof IResolver) {
                        IKeyedResolver keyedResolver = ((IResolver) baseResolver).getKeyedResolver(mKey);
                        if (keyedResolver != null && keyedResolver.canResolve(cls)) {
                            return (T) keyedResolver.resolve(cls);
                        }
                    }
                }
                throw new ResolvingException(cls, mKey);
            } else {
                Entry<T> entry = entries.get(entries.size() - 1);
                entries.remove(entries.size() - 1);
                container.releaseEntries(entries);
                try {
                    return entry.get();
                } finally {
                    container.releaseEntry(entry);
                }
            }
        }

        /**
         * Walks newest first, which is the reverse of Container.resolveAll. It does not mark
         * entries in use or consult sub-resolvers.
         */
        @Override
        public <T> T[] resolveAll(Class<T> cls) {
            List<T> instances = new ArrayList<>();
            // Read without the cache's get, which would store an empty list for an unbound class.
            List<Entry<T>> entries = container.mEntryMap.containsKey(cls)
                    ? (List<Entry<T>>) (List) container.mEntryMap.get(cls) : new ArrayList<Entry<T>>();
            for (int i = entries.size() - 1; i >= 0; i--) {
                Entry<T> entry = entries.get(i);
                if (entry.keyMatch(mKey)) {
                    instances.add(entry.get());
                }
            }
            return instances.toArray((T[]) Array.newInstance(cls, instances.size()));
        }
    }
}
