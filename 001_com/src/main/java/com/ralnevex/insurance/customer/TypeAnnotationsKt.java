package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.types.ua1a8u555ua268;

public final class TypeAnnotationsKt {
    public static final ua1a8u555ua268 simpleBuiltInType(AnnotationSet annotations) {
        NullChecks.requireParameter(annotations, "<this>");
        return TypeFactory.Defaults.newSimpleType(kotlin.reflect.jvm.internal.impl.types.ua459ua459ua27b.ᵔˑᵢ, annotations, null, null, 6, null);
    }

    /**
     * Returns the type with its annotations replaced by newAnnotations, not merged with the old
     * ones.
     */
    public static final ua1a8u555ua268 replaceAnnotations(ua1a8u555ua268 type, AnnotationSet newAnnotations) {
        ua1a8u555ua268 result = type;
        NullChecks.requireParameter(type, "<this>");
        NullChecks.requireParameter(newAnnotations, "newAnnotations");
        // The identical set is already attached, so the type is returned as is.
        if (kotlin.reflect.jvm.internal.impl.types.ua66bua0b3ua132.ᵔˑᵢ(type) == newAnnotations) {
            return type;
        }
        // Strip any existing annotations attribute first. If removal yields null, the original
        // type is kept.
        AnnotationsAttribute attribute = kotlin.reflect.jvm.internal.impl.types.ua66bua0b3ua132.ˊʼᵔ(type);
        if (attribute != null) {
            ua1a8u555ua268 withoutAttribute = type.ˑʾˊʽ(attribute);
            if (withoutAttribute != null) {
                result = withoutAttribute;
            }
        }
        // An empty new set leaves the stripped type without any annotations attribute.
        if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
            return result;
        }
        return result.ᴵⁱᴵﹳ(new AnnotationsAttribute(newAnnotations));
    }
}
