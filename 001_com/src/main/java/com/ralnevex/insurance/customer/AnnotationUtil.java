package com.ralnevex.insurance.customer;

import java.lang.annotation.Annotation;

/**
 * Helpers for the annotation arrays of a call.
 */
public final class AnnotationUtil {
    private AnnotationUtil() {
    }

    /** True when one of the annotations is of the given type. */
    public static boolean contains(Annotation[] annotations, Class<? extends Annotation> type) {
        for (Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }
}
