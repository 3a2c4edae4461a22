/*
 * Marks a method parameter with an encoded flag that defaults to false; the annotation is kept at
 * runtime, so it can be read by reflection.
 */
package com.ralnevex.insurance.customer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
@Documented
public @interface EncodedParam {
    boolean encoded() default false;
}
