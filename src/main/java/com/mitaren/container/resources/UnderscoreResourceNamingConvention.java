/*
 * Converts camel-case names to lowercase words joined by underscores, so TitleText and titleText
 * both become title_text.
 */
package com.mitaren.container.resources;

import com.mitaren.container.annotations.Singleton;

@Singleton
public class UnderscoreResourceNamingConvention extends ResourceNamingConventionBase implements ResourceNamingConventionBase.IResourceTypeNamingConvention {
    @Override
    public String canonizeResourceName(String className) {
        final String[] split = splitByCamelCase(className);
        return joinWords(split, "_", true);
    }
}
