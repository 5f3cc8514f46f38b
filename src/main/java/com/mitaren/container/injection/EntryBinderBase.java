package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.shared.Container;

abstract class EntryBinderBase<T> extends Container.BinderBase<T> implements IInjectionResolverFactory, IProvider<T> {
    private final Class mKey;
    final InjectionResolverEntry entry;

    /**
     * Registers itself in the entry's map on construction; a later binder with the same key
     * replaces it.
     */
    public EntryBinderBase(InjectionResolverEntry entry, Class valueClass, Class key) {
        super(valueClass, entry.provider.mProviderPolicy, entry.provider.mPolicyRepository);
        this.entry = entry;
        mKey = key;
        entry.mProviderMap.put(key, this);
    }

    @Override
    public T get() {
        return getInstance();
    }

    /**
     * Removes whatever is under the key now, which may be a later binder with the same key.
     */
    @Override
    public void unbind() {
        entry.mProviderMap.remove(mKey);
    }
}
