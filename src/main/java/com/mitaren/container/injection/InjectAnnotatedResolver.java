/*
 * Resolves Inject fields by asking the container resolver for the field's declared type. install
 * registers this class as the catch-all annotated resolver for Inject.
 */
package com.mitaren.container.injection;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IAnnotatedResolver;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IResolver;

import java.lang.reflect.Field;

@Singleton
class InjectAnnotatedResolver implements IAnnotatedResolver<Inject> {

    public static void install(IContainer.Configurator configurator) {
        configurator
                .injectionForAnnotation(Inject.class)
                .bindAnnotatedResolver()
                .toClass(InjectAnnotatedResolver.class);
    }

    @Override
    public <T> T resolve(IResolver resolver, Field field, Inject annotation, Object target) {
        // Uses the raw declared type, so a List<String> field resolves List.
        Class<T> fieldClass = (Class<T>) field.getType();
        return resolver.resolve(fieldClass);
    }
}
