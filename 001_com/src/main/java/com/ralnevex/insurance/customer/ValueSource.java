package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument;

/**
 * Adds a value accessor on top of JavaAnnotationArgument.
 */
public interface ValueSource extends JavaAnnotationArgument {
    Object getValue();
}
