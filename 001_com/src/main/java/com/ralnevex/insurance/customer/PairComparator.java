/*
 * A single shared instance that tells whether two Kotlin UnwrappedType values are strictly equal,
 * by delegating to AbstractStrictEqualityTypeChecker with the classic simple type system context.
 */
package com.ralnevex.insurance.customer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.AbstractStrictEqualityTypeChecker;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext;

public final class PairComparator {
    public static final PairComparator instance;

    /**
     * Both arguments are checked with Intrinsics first, so a null throws before any comparison
     * runs.
     */
    public final boolean isSameSpec(UnwrappedType a, UnwrappedType b) {
        Intrinsics.checkNotNullParameter(a, "");
        Intrinsics.checkNotNullParameter(b, "");
        return AbstractStrictEqualityTypeChecker.INSTANCE.strictEqualTypes(SimpleClassicTypeSystemContext.INSTANCE, a, b);
    }

    static {
        PairComparator factoryCache = new PairComparator();
        instance = factoryCache;
    }
}
