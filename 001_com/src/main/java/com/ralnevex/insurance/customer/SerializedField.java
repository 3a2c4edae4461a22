/*
 * Marks a field, with the mark readable at runtime, using separate switches for writing and
 * reading it; both switches default to true.
 */
package com.ralnevex.insurance.customer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Annotation to specify serializable fields.
 * </p>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializedField {

  boolean serialize() default true;

  boolean deserialize() default true;
}
