/*
 * Maps Java field types to Android resource type names, such as int to integer and String[] to
 * array, through a static table filled once in the static block. getTypeName is the public entry
 * point and throws NotFoundException for any type not in the table.
 */
package com.mitaren.container.resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class ResourceTypeHelper {
    private static final Map<Class, IResourceTypeDescriptor> sTypeDescriptors = new HashMap<>();

    /**
     * Registers one descriptor under several classes so that primitive and boxed forms share one
     * type name.
     */
    private static void addType(TypeDescriptor<?> descriptor, Class... types) {
        for (Class type : types) {
            sTypeDescriptors.put(type, descriptor);
        }
    }

    static {
        // Each descriptor is an anonymous subclass because TypeDescriptor is abstract.
        addType(new TypeDescriptor<Integer>("integer") {}, int.class, Integer.class);
        addType(new TypeDescriptor<int[]>("array") {}, int[].class);
        addType(new TypeDescriptor<String>("string") {}, String.class);
        addType(new TypeDescriptor<String[]>("array") {}, String[].class);
        addType(new TypeDescriptor<Boolean>("bool") {}, boolean.class, Boolean.class);
        addType(new TypeDescriptor<Drawable>("drawable") {}, Drawable.class);
    }

    private static <T> IResourceTypeDescriptor<T> getTypeDescriptor(Class<T> type) {
        return sTypeDescriptors.containsKey(type)
                ? sTypeDescriptors.get(type)
                : null;
    }

    public static String getTypeName(Class type) {
        final IResourceTypeDescriptor<?> descriptor = getTypeDescriptor(type);
        if (descriptor == null) {
            throw new Resources.NotFoundException("Could not find resource type matching to type " + type.getSimpleName());
        }

        return descriptor.getTypeName();
    }
}
