package com.ralnevex.insurance.customer;

public final class TypeUtilsKt {
    public static final boolean isBuiltinType(CheckStep $this$isBuiltinType) {
        // Rejects a null receiver before delegating.
        ParameterChecks.checkNotNull($this$isBuiltinType, "<this>");
        return kotlin.reflect.jvm.internal.impl.types.ua66bua410ua026ua132.ʻיᴵ($this$isBuiltinType);
    }

    public static final boolean isBuiltinOrWrapped(CheckStep $this$isBuiltinOrWrapped) {
        ParameterChecks.checkNotNull($this$isBuiltinOrWrapped, "<this>");
        UnwrappedType unwrapped = $this$isBuiltinOrWrapped.unwrap();
        // True for a SpecialType, or for a flexible type whose lower bound is one.
        return unwrapped instanceof SpecialType || (unwrapped instanceof IntervalFlexible && ((IntervalFlexible) unwrapped).getLowerBound() instanceof SpecialType);
    }
}
