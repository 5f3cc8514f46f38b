package com.mitaren.container.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Injects view to field.
 * Example:
 * @InjectView(viewId = R.id.my_view)
 * private TextView mMyView;
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {

    /**
     * Id of the view to put in the field. It is 0 unless set.
     */
    int viewId() default 0;

}
