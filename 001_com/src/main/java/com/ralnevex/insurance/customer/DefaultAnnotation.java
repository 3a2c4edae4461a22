package com.ralnevex.insurance.customer;

import java.lang.annotation.Annotation;

public final class DefaultAnnotation
implements Extensible {
    /**
     * Shared instance; every Extensible compares equal to it and hashes to 0.
     */
    public static final Extensible INSTANCE = new DefaultAnnotation();

    /**
     * Returns the same array if an Extensible is already present; otherwise returns a new one with
     * INSTANCE first. For example, 2 annotations become 3.
     */
    public static Annotation[] withDefaultAnnotation(Annotation[] annotations) {
        if (AnnotationUtil.contains(annotations, Extensible.class)) {
            return annotations;
        }
        Annotation[] extended = new Annotation[annotations.length + 1];
        extended[0] = INSTANCE;
        System.arraycopy(annotations, 0, extended, 1, annotations.length);
        return extended;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Extensible.class;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Extensible;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "@" + Extensible.class.getName() + "()";
    }
}
