package com.mitaren.container.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Injects dimension resource to a field.
 * Example:
 * @InjectDimension(resourceId = R.dimen.min_item_width)
 * private int mMinItemWidth;
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectDimension {

    /**
     * @return Dimension's resource id.
     */
    int resourceId() default 0;

}
