package com.mitaren.container.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to specify the layout of an activity or fragment.
 * Example:
 * @ContentView(resourceId = R.layout.main_layout)
 * public class MyActivity extends ContainerActivity {
 * }
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {

    /**
     * @return - Resource id of layout
     */
    int resourceId() default 0;

}
