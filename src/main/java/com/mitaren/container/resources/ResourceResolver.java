/*
 * Looks up Android resource ids by name through Resources.getIdentifier in the app's own package,
 * throwing NotFoundException when the result is zero. Layout ids by class and view ids by field
 * are served through StrongCache instances whose value providers call getIdentifier. Ids by type
 * and name are kept in a plain map. The naming convention, Context and Resources are
 * field-injected and read only inside the lookups, so lookups must run after injection.
 */
package com.mitaren.container.resources;

import android.content.Context;
import android.content.res.Resources;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IResourceNamingConvention;
import com.mitaren.container.interfaces.IResourceResolver;
import com.mitaren.container.shared.Cache;
import com.mitaren.container.shared.StrongCache;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@Singleton
class ResourceResolver implements IResourceResolver {
    @Inject
    private Context mContext;
    @Inject
    private Resources mResources;
    @Inject
    IResourceNamingConvention mNamingConvention;

    private final StrongCache<Field, Integer> mResourceIdByFieldCache = new StrongCache<>(new Cache.IValueProvider<Field, Integer>() {
        @Override
        public Integer get(Field field) {
            final String resourceType = ResourceTypeHelper.getTypeName(field.getType());
            final String resourceName = mNamingConvention.getResourceNameByField(field, resourceType);
            return getIdentifier(resourceName, resourceType);
        }
    });

    /**
     * Provider for layout ids: the class's simple name run through the naming convention with type
     * layout, e.g. MainActivity gives main_activity under the underscore convention.
     */
    private final StrongCache<Class, Integer> mLayoutIdByClassCache = new StrongCache<>(new Cache.IValueProvider<Class, Integer>() {
        @Override
        public Integer get(Class aClass) {
            final String resourceName = mNamingConvention.getResourceNameByClass(aClass, "layout");
            return getIdentifier(resourceName, "layout");
        }
    });

    /**
     * Provider for view ids: the field name, minus any m prefix, mapped with type id, e.g.
     * mSubmitButton gives submit_button.
     */
    private final StrongCache<Field, Integer> mViewIdByFieldCache = new StrongCache<>(new Cache.IValueProvider<Field, Integer>() {
        @Override
        public Integer get(Field field) {
            final String resourceName = mNamingConvention.getResourceNameByField(field, "id");
            return getIdentifier(resourceName, "id");
        }
    });

    private final Map<String, Integer> mResourceIdByName = new HashMap<>();

    final int getIdentifier(String name, String resType) {
        String packageName = mContext.getPackageName();
        // getIdentifier returns 0 when nothing matches, which is why zero is treated as not found.
        int id = mResources.getIdentifier(name, resType, packageName);
        if (id == 0) {
            throw new Resources.NotFoundException("Resource '" + name + "':" + resType + " was not found");
        } else {
            return id;
        }
    }

    @Override
    public int getLayoutIdByClass(Class aClass) {
        return mLayoutIdByClassCache.get(aClass);
    }

    @Override
    public int getResourceIdByName(String name, String resourceType) {
        int id;
        // Type and name are joined into one key so the same name under different types, such as
        // string.title and id.title, stays separate.
        String key = resourceType + "." + name;
        if (mResourceIdByName.containsKey(key)) {
            id = mResourceIdByName.get(key);
        } else {
            id = getIdentifier(name, resourceType);
            // Only found ids are stored; a failed lookup throws before this line, so it is tried
            // again on the next call.
            mResourceIdByName.put(key, id);
        }

        return id;
    }

    @Override
    public int getViewIdByField(Field field) {
        return mViewIdByFieldCache.get(field);
    }
}
