/*
 * Configures policies of a given type, with a default plus per-annotation bindings, and looks up
 * the policy that applies to a class.
 */
package com.mitaren.container.interfaces;

import java.lang.annotation.Annotation;

public interface IPolicyRepository {
    public static interface Configurator<TPolicy> {
        Configurator<TPolicy> defaultPolicy(TPolicy policy);
        IPolicyRepository.Binder<TPolicy> bindAnnotation(Class<? extends Annotation> annotationType);
    }

    /**
     * toPolicy returns the Configurator, so a binding chain can continue after it.
     */
    public static interface Binder<TPolicy> {
        <T extends TPolicy> Configurator<TPolicy> toPolicy(Class<T> typeToBindTo);
    }

    <TPolicy> Configurator<TPolicy> configure(Class<TPolicy> policyType);

    <TPolicy> TPolicy getPolicyForClass(final Class<TPolicy> policyType, final Class toCreate);
}
