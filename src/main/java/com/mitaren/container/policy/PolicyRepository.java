/*
 * Holds, per policy type, a registrar that maps annotation types to policy providers plus a
 * default policy. configure returns the registrar for a policy type, creating it on first use, and
 * bindings are added through bindAnnotation(...).toPolicy(...) and defaultPolicy(...).
 * getPolicyForClass finds the registrar and returns the policy bound to the first matching
 * annotation on the class, or else the default.
 */
package com.mitaren.container.policy;

import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IPolicyRepository;
import com.mitaren.container.interfaces.IPolicyRepository.Binder;
import com.mitaren.container.interfaces.IPolicyRepository.Configurator;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.interfaces.IProviderPolicy;
import com.mitaren.container.shared.Reflector;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class PolicyRepository implements IPolicyRepository {
    private final Map<Class, PolicyRegistrar> mPolicies = new HashMap<>();
    final IProviderPolicy mProviderPolicy;

    public PolicyRepository(IProviderPolicy providerPolicy) {
        mProviderPolicy = providerPolicy;
    }

    @Override
    public <TPolicy> Configurator<TPolicy> configure(Class<TPolicy> policyClass) {
        // Repeated configure calls for the same policy class return the same registrar, so
        // bindings accumulate across calls.
        PolicyRegistrar policyRegistrar = mPolicies.get(policyClass);
        if (policyRegistrar == null) {
            policyRegistrar = new PolicyRegistrar<>();
            mPolicies.put(policyClass, policyRegistrar);
        }

        return (Configurator<TPolicy>)policyRegistrar;
    }

    @Override
    public <TPolicy> TPolicy getPolicyForClass(Class<TPolicy> policyClass, Class type) {
        PolicyRegistrar<TPolicy> registrar = mPolicies.get(policyClass);
        // A policy type that was never configured yields null, not a default.
        return registrar != null
                ? registrar.getPolicyForClass(type)
                : null;
    }

    class PolicyRegistrar<TPolicy> implements Configurator<TPolicy> {
        final Map<Class<? extends Annotation>, IProvider<TPolicy>> mPolicyMap;
        private TPolicy mDefaultPolicy;

        PolicyRegistrar() {
            this.mPolicyMap = new HashMap<>();
        }

        @Override
        public Binder<TPolicy> bindAnnotation(final Class<? extends Annotation> annotationClass) {
            return new Binder<TPolicy>() {
                @Override
                public Configurator toPolicy(Class policyImplClass) {
                    // The policy implementation gets a provider from the repository's provider
                    // policy; binding the same annotation again replaces the earlier provider.
                    mPolicyMap.put(annotationClass, mProviderPolicy.createProvider(policyImplClass));
                    return PolicyRegistrar.this;
                }
            };
        }

        @Override
        public Configurator<TPolicy> defaultPolicy(TPolicy defaultPolicy) {
            mDefaultPolicy = defaultPolicy;
            return this;
        }

        public TPolicy getPolicyForClass(Class type) {
            // Annotations are checked in the order Reflector returns them, so with two bound
            // annotations the earlier one wins; get runs on each lookup, so sharing depends on
            // that provider.
            for (Annotation annotation : Reflector.getClassAnnotations(type)) {
                IProvider<TPolicy> provider = mPolicyMap.get(annotation.annotationType());
                if (provider != null) {
                    return provider.get();
                }
            }
            // Null when no default was set.
            return mDefaultPolicy;
        }
    }
}
