/*
 * Maps a class or a field, together with a resource type, to a resource name string.
 */
package com.mitaren.container.interfaces;

import java.lang.reflect.Field;

public interface IResourceNamingConvention {
    String getResourceNameByClass(Class clazz, String resourceType);
    String getResourceNameByField(Field field, String resourceType);
}
