/*
 * Singleton fallback encoder whose encode never returns normally.
 */
package com.ralnevex.insurance.customer;

import com.google.firebase.encoders.EncodingException;

public final class UnknownTypeEncoder implements Handler2 {
    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void encode(Object obj, Object target) {
        ProtoWriter writer = (ProtoWriter) target;
        Handler2 fallback = ProtoEncoderRegistry.fallbackEncoder;
        // Example: a java.util.Date object gives "Couldn't find encoder for type java.util.Date";
        // anonymous classes have no canonical name and show null.
        throw new EncodingException(
                "Couldn't find encoder for type "
                        .concat(String.valueOf(obj.getClass().getCanonicalName())));
    }
}
