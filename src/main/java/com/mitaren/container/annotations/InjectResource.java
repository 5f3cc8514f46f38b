package com.mitaren.container.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Injects android resource to a field.
 * Example:
 * @InjectResource(resourceId = R.id.widget)
 * private AnyWidgetType mWidget;
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectResource {

    /**
     * @return Resource's id.
     */
    int resourceId() default 0;

}
