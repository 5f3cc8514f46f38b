/*
 * Keeps one entry per annotation type and finds the injection resolver for an annotated field.
 * forAnnotation creates entries on demand during configuration. getInjectionResolver uses the
 * local entry when the annotation type has one. Otherwise it defers to the parent container's
 * provider, and it returns null at the root container. Binders of the entries read this provider's
 * policy and policy repository.
 */
package com.mitaren.container.injection;

import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IInjectionResolver;
import com.mitaren.container.interfaces.IInjectionResolverProvider;
import com.mitaren.container.interfaces.IPolicyRepository;
import com.mitaren.container.interfaces.IProviderPolicy;
import com.mitaren.container.shared.StrongCache;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

@Singleton
public class InjectionResolverProvider implements IInjectionResolverProvider {
    private final IContainer mContainer;
    final IProviderPolicy mProviderPolicy;
    IPolicyRepository mPolicyRepository;
    /**
     * Entries are created through EntryValueProvider the first time an annotation class is
     * requested.
     */
    private final StrongCache<Class<? extends Annotation>, InjectionResolverEntry> mCache = new StrongCache<>(new EntryValueProvider(this));

    public InjectionResolverProvider(IProviderPolicy providerPolicy,
                                     IPolicyRepository policyRepository,
                                     IContainer container) {
        mProviderPolicy = providerPolicy;
        mPolicyRepository = policyRepository;
        mContainer = container;
    }

    @Override
    public <A extends Annotation> IInjectionResolverProvider.IConfigurator<A> forAnnotation(Class<A> annotation) {
        return mCache.get(annotation);
    }

    @Override
    public <T> IInjectionResolver<T> getInjectionResolver(Field field, Annotation annotation) {
        IInjectionResolver<T> resolver;
        Class<? extends Annotation> annotationType = annotation.annotationType();
        // Checked with containsKey because get would create an empty entry for every annotation
        // seen, which would block the parent lookup.
        if (mCache.containsKey(annotationType)) {
            IInjectionResolverFactory factory = mCache.get(annotationType);
            // When a local entry exists but has no binder for this field type, the result is null
            // and the parent is not consulted.
            resolver = factory.createInjectionResolver(field, annotationType, annotation);
        } else {
            IContainer parent = mContainer.getParent();
            if (parent != null) {
                // The parent's own provider continues the search upward until a container without
                // a parent is reached.
                IInjectionResolverProvider parentResolverProvider = parent.resolve(IInjectionResolverProvider.class);
                resolver = parentResolverProvider.getInjectionResolver(field, annotation);
            } else {
                resolver = null;
            }
        }
        return resolver;
    }
}
