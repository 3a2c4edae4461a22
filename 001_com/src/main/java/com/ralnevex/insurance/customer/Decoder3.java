package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl;

public interface Decoder3<T> {
    T decode(AnnotationType annotationType);

    /**
     * Singleton holder; decoders is built once at class load and shared by every caller.
     */
    public static final class Decoders {
        public static final Decoders INSTANCE = new Decoders();
        public static final Decoder3 decoders = new NullabilityAnnotationStatesImpl<>(
                kotlin.collections.ua459ua459ua27b.ٴʿـ());

        public final Decoder3 getDecoders() {
            return decoders;
        }
    }

    /**
     * Alias for the same singleton instance.
     */
    public static final Decoders DECODERS = Decoders.INSTANCE;
}
