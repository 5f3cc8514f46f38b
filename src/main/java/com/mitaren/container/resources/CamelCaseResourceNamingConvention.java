/*
 * Naming convention that keeps a name as written except for lowercasing its first character, so
 * FooBar becomes fooBar.
 */
package com.mitaren.container.resources;

import com.mitaren.container.annotations.Singleton;

@Singleton
public class CamelCaseResourceNamingConvention extends ResourceNamingConventionBase implements ResourceNamingConventionBase.IResourceTypeNamingConvention {

    @Override
    public String canonizeResourceName(String name) {
        return lowerFirstChar(name);
    }
}
