/*
 * Base of the binders stored in an InjectionResolverEntry. Building one registers it in the
 * entry's map under its key, replacing any earlier binder for that key. Its value comes from
 * getInstance, using the provider's policy and policy repository.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.shared.Container;

abstract class EntryBinderBase<T> extends Container.BinderBase<T> implements IInjectionResolverFactory, IProvider<T> {
    private final Class mKey;
    final InjectionResolverEntry entry;

    public EntryBinderBase(InjectionResolverEntry entry, Class valueClass, Class key) {
        super(valueClass, entry.provider.mProviderPolicy, entry.provider.mPolicyRepository);
        this.entry = entry;
        mKey = key;
        // Registration happens in the constructor, so a bind call alone is enough to change the
        // entry.
        entry.mProviderMap.put(key, this);
    }

    @Override
    public T get() {
        return getInstance();
    }

    /**
     * Removes this binder only; a later binder with the same key stays.
     */
    @Override
    public void unbind() {
        if (entry.mProviderMap.get(mKey) == this)
            entry.mProviderMap.remove(mKey);
    }
}
