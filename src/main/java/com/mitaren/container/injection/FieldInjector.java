/*
 * Injects one field. At injection time it asks its injection resolver for a value, then writes
 * that value into the target by reflection. The provider constructor wraps a plain provider and
 * passes no container resolver.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IInjectionResolver;
import com.mitaren.container.interfaces.IMemberInjector;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.interfaces.IResolver;

import java.lang.reflect.Field;

public class FieldInjector implements IMemberInjector {
    private final Field mField;
    private final IResolver mResolver;
    private final IInjectionResolver mInjectionResolver;

    public <T> FieldInjector(Field field, IProvider<T> provider) {
        // A null resolver is acceptable here because the adapter ignores the resolver argument.
        this(field, null, new ProviderInjectionResolverAdapter<>(provider));
    }

    public <T> FieldInjector(Field field, IResolver resolver, IInjectionResolver<T> injectionResolver) {
        mField = field;
        mResolver = resolver;
        mInjectionResolver = injectionResolver;
    }

    @Override
    public void inject(Object target) {
        // Resolution happens outside the try, so its exceptions propagate unchanged; only write
        // failures become FieldInjectionException.
        Object value = mInjectionResolver.resolve(mResolver, target);

        try {
            // Needed for private fields, such as those marked Inject in ActivityInjector.
            mField.setAccessible(true);
            mField.set(target, value);
        } catch (IllegalAccessException | IllegalArgumentException ex){
            ex.printStackTrace();
            throw new FieldInjectionException(mField, value, ex);
        }
    }
}
