package com.ralnevex.insurance.customer;

public final class PairComparator {
    public static final PairComparator instance;

    public final boolean isSameSpec(KotlinTypeBase a, KotlinTypeBase b) {
        ArgumentChecks.checkNotNull(a, "");
        ArgumentChecks.checkNotNull(b, "");
        return TypeEquality.INSTANCE.areEqual(DefaultTypeContext.INSTANCE, a, b);
    }

    static {
        PairComparator factoryCache = new PairComparator();
        instance = factoryCache;
    }
}
