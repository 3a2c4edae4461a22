package com.ralnevex.insurance.customer;

import java.lang.annotation.Annotation;

import retrofit2.SkipCallbackExecutor;

public final class DefaultAnnotation
implements SkipCallbackExecutor {
    /**
     * Shared instance; every SkipCallbackExecutor compares equal to it and hashes to 0.
     */
    public static final SkipCallbackExecutor INSTANCE = new DefaultAnnotation();

    /**
     * Returns the same array if a SkipCallbackExecutor is already present; otherwise returns a new one with
     * INSTANCE first. For example, 2 annotations become 3.
     */
    public static Annotation[] withDefaultAnnotation(Annotation[] annotations) {
        if (AnnotationUtil.contains(annotations, SkipCallbackExecutor.class)) {
            return annotations;
        }
        Annotation[] extended = new Annotation[annotations.length + 1];
        extended[0] = INSTANCE;
        System.arraycopy(annotations, 0, extended, 1, annotations.length);
        return extended;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return SkipCallbackExecutor.class;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof SkipCallbackExecutor;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "@" + SkipCallbackExecutor.class.getName() + "()";
    }
}
