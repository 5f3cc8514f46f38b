/*
 * Returns integer resource ids for a class's layout, a field's view, or a given name and type.
 */
package com.mitaren.container.interfaces;

import java.lang.reflect.Field;

public interface IResourceResolver {
    int getLayoutIdByClass(Class clazz);
    int getViewIdByField(Field field);
    int getResourceIdByName(String name, String resourceType);
}
