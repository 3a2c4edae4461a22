/*
 * Wraps a Java reflection Annotation as a Kotlin reflection SourceElement, so that annotation data
 * can go where a source element is expected; it always reports that there is no containing source
 * file.
 */
package com.ralnevex.insurance.customer;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;

public final class AnnotationSourceAdapter implements SourceElement {

    /**
     * Set once in the constructor, which rejects a null annotation through Intrinsics.
     */
    public final Annotation annotation;

    public AnnotationSourceAdapter(Annotation annotation) {
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        this.annotation = annotation;
    }

    public final Annotation getAnnotation() {
        return this.annotation;
    }

    @Override
    public SourceFile getContainingFile() {
        // NO_SOURCE_FILE is the shared marker for elements that have no backing file, and the
        // not-null check guards the value as it crosses from Java into Kotlin.
        SourceFile sourceFile = SourceFile.NO_SOURCE_FILE;
        Intrinsics.checkNotNullExpressionValue(sourceFile, "NO_SOURCE_FILE");
        return sourceFile;
    }
}
