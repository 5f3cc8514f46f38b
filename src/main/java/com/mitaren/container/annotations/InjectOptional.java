/*
 * Marker annotation with no members that reflection can read at runtime on constructors and
 * fields.
 */
package com.mitaren.container.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allowed on constructors and fields only, with the same targets and retention as Inject.
 */
@Target({ElementType.CONSTRUCTOR, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectOptional {
}
