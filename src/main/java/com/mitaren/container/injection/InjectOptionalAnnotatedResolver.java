/*
 * Resolves InjectOptional fields. When the container can resolve the field's type, it returns the
 * container's value. Otherwise it returns the field's current value, so the later write leaves the
 * field as it was.
 */
package com.mitaren.container.injection;

import com.mitaren.container.annotations.InjectOptional;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IAnnotatedResolver;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IResolver;

import java.lang.reflect.Field;

@Singleton
class InjectOptionalAnnotatedResolver implements IAnnotatedResolver<InjectOptional> {
    public static void install(IContainer.Configurator configurator) {
        configurator.injectionForAnnotation(InjectOptional.class)
                .bindAnnotatedResolver()
                .toClass(InjectOptionalAnnotatedResolver.class);
    }

    @Override
    public <T> T resolve(IResolver resolver, Field field, InjectOptional annotation, Object target) {
        Class<T> fieldClass = (Class<T>) field.getType();
        // Required before field.get can read a private field.
        field.setAccessible(true);

        T value = null;
        try {
            if (resolver.canResolve(fieldClass)) {
                value = resolver.resolve(fieldClass);
            } else {
                // Keeps an initializer's value: an Integer field set to 5 still holds 5 after
                // injection when its type is unresolvable.
                value = (T) field.get(target);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return value;
    }
}
