/*
 * Builds a Kotlin reflection Annotations view over the annotations of a Java element, resolved
 * lazily through the given resolver context.
 */
package com.ralnevex.insurance.customer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner;

public final class LazyAnnotationsKt {

    /**
     * Both arguments must be non-null, and the third LazyJavaAnnotations constructor argument is
     * false for every call.
     */
    public static final Annotations createLazyAnnotations(LazyJavaResolverContext context, JavaAnnotationOwner annotationsOwner) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(annotationsOwner, "annotationsOwner");
        return new LazyJavaAnnotations(context, annotationsOwner, false);
    }
}
