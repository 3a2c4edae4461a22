/*
 * Static helpers over Kotlin types; each rejects a null receiver through Intrinsics before doing
 * anything else.
 */
package com.ralnevex.insurance.customer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType;

public final class TypeUtilsKt {
    public static final boolean isBuiltinType(KotlinType $this$isBuiltinType) {
        Intrinsics.checkNotNullParameter($this$isBuiltinType, "<this>");
        // Despite its name, this simply returns TypeUtils' nullability answer for the type.
        return TypeUtils.isNullableType($this$isBuiltinType);
    }

    public static final boolean isBuiltinOrWrapped(KotlinType $this$isBuiltinOrWrapped) {
        Intrinsics.checkNotNullParameter($this$isBuiltinOrWrapped, "<this>");
        // The type is unwrapped first so that wrapper types are tested by their underlying form
        // rather than by the wrapper class.
        UnwrappedType unwrapped = $this$isBuiltinOrWrapped.unwrap();
        // True for an ErrorType, or for a flexible type whose lower bound is one.
        return unwrapped instanceof ErrorType || (unwrapped instanceof FlexibleType && ((FlexibleType) unwrapped).getLowerBound() instanceof ErrorType);
    }
}
