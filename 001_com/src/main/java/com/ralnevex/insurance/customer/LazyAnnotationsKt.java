package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations;

public final class LazyAnnotationsKt {

    /**
     * Annotations of annotationsOwner are resolved lazily within context, not at creation.
     */
    public static final AnnotationSet createLazyAnnotations(ResolverContext context, AnnotatedBase annotationsOwner) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(annotationsOwner, "annotationsOwner");
        return new LazyJavaAnnotations(context, annotationsOwner, false, 4, null);
    }
}
