/*
 * Injects fields annotated with InjectResource, choosing which Resources getter to call from the
 * field's declared type. The resource id comes from the annotation or, when that is zero, from the
 * field name via the base class. The type name used for that name lookup comes from
 * ResourceTypeHelper, so only the types in its table can be found by name.
 */
package com.mitaren.container.resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.mitaren.container.annotations.InjectResource;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IContainer;

import java.lang.reflect.Field;

@Singleton
class InjectResourceAnnotatedResolver
        extends ResourceInjectionAnnotatedResolverBase<InjectResource> {

    public static void install(IContainer.Configurator configurator) {
        configurator.injectionForAnnotation(InjectResource.class)
                .bindAnnotatedResolver()
                .toClass(InjectResourceAnnotatedResolver.class);
    }

    @Override
    protected Object getResourceForField(Resources resources, Field field, int resourceId) {
        Class<?> fieldType = field.getType();
        try {
            // Types are compared exactly, so a field typed as a subclass, a supertype or Object
            // falls through to the error below.
            if (fieldType == int.class || fieldType == Integer.class) {
                return resources.getInteger(resourceId);
            } else if (fieldType == String.class) {
                return resources.getString(resourceId);
            } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                return resources.getBoolean(resourceId);
            } else if (fieldType == Drawable.class) {
                return resources.getDrawable(resourceId);
            } else if (fieldType == int[].class) {
                return resources.getIntArray(resourceId);
            } else if (fieldType == Integer[].class) {
                // Integer[] has no direct getter, so the int array is read and boxed element by
                // element, e.g. {1, 2} becomes Integer[]{1, 2}.
                int[] values = resources.getIntArray(resourceId);
                Integer[] boxed = new Integer[values.length];
                for (int i = 0; i < values.length; i++) boxed[i] = values[i];
                return boxed;
            }
        } catch (Throwable e) {
            // Any failure from the getters above is printed and then rethrown unchanged.
            e.printStackTrace();
            throw e;
        }

        // String arrays are read outside the try, so a failure here propagates without being
        // printed first.
        if (fieldType == String[].class) {
            return resources.getStringArray(resourceId);
        }

        // Reached for any field type that none of the branches above match; the message names the
        // field and the resource.
        throw new RuntimeException("Not supported field type for resource " +
                "(field: " + field.getName() + ", resource: " + resources.getResourceName(resourceId) + ")");
    }

    @Override
    protected int getResourceIdForAnnotation(InjectResource annotation) {
        return annotation.resourceId();
    }

    @Override
    protected String getResourceTypeName(Field field) {
        return ResourceTypeHelper.getTypeName(field.getType());
    }
}
