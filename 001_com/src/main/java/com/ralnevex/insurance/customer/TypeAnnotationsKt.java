/*
 * Helpers that build Kotlin type attributes from annotations and replace the annotations held in a
 * set of type attributes.
 */
package com.ralnevex.insurance.customer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttribute;
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttributeKt;
import kotlin.reflect.jvm.internal.impl.types.DefaultTypeAttributeTranslator;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

public final class TypeAnnotationsKt {
    public static final TypeAttributes simpleBuiltInType(Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "<this>");
        return DefaultTypeAttributeTranslator.INSTANCE.toAttributes(annotations, null, null);
    }

    public static final TypeAttributes replaceAnnotations(TypeAttributes type, Annotations newAnnotations) {
        TypeAttributes result = type;
        Intrinsics.checkNotNullParameter(type, "<this>");
        Intrinsics.checkNotNullParameter(newAnnotations, "newAnnotations");
        // This is an identity check, so the same Annotations instance returns the input unchanged
        // without rebuilding anything.
        if (AnnotationsTypeAttributeKt.getAnnotations(type) == newAnnotations) {
            return type;
        }
        // Any existing annotations attribute is removed first, so the result holds at most one; if
        // remove returns null, the original attributes are kept.
        AnnotationsTypeAttribute attribute = AnnotationsTypeAttributeKt.getAnnotationsAttribute(type);
        if (attribute != null) {
            TypeAttributes withoutAttribute = type.remove(attribute);
            if (withoutAttribute != null) {
                result = withoutAttribute;
            }
        }
        // The result is returned without an added attribute only when the new annotations both
        // iterate nothing and report empty. Replacing with empty annotations therefore just strips
        // the old attribute.
        if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
            return result;
        }
        // Otherwise, a fresh attribute wrapping the new annotations is appended.
        return result.plus(new AnnotationsTypeAttribute(newAnnotations));
    }
}
