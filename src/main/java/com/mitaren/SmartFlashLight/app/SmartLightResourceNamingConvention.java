/*
 * Resource naming convention that keeps underscore naming for resource types in general but uses
 * camel case for 'id' resources, through one shared camel-case convention instance. The container
 * keeps a single instance of it.
 */
package com.mitaren.SmartFlashLight.app;

import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.resources.CamelCaseResourceNamingConvention;
import com.mitaren.container.resources.ResourceNamingConventionBase;
import com.mitaren.container.resources.UnderscoreResourceNamingConvention;

@Singleton
class SmartLightResourceNamingConvention extends UnderscoreResourceNamingConvention {
    private static final ResourceNamingConventionBase.IResourceTypeNamingConvention CAMEL_CASE_CONVENTION = new CamelCaseResourceNamingConvention();

    public SmartLightResourceNamingConvention() {
        addConvention("id", CAMEL_CASE_CONVENTION);
    }
}
