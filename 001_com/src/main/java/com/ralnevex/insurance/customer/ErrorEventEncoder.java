/*
 * Builds one shared encoder instance and two field descriptors, errorCode and durationMs, once in
 * the static initializer, so callers can reuse them without building anything per call. The encode
 * method takes an ErrorEvent and an ObjectEncoderContext as plain Objects and casts them to those
 * types.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ErrorEventEncoder implements ObjectEncoder {
    public static final ErrorEventEncoder instance;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor durationMsDescriptor;

    static {
        // The instance is created before the descriptors, so it exists as soon as the class is
        // loaded, whether or not encode is ever called.
        instance = new ErrorEventEncoder();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        // Each descriptor gets its property from a fresh zzay given a number with zza, 1 here and
        // 2 for durationMs, then read back with zzb.
        zzay errorCodeProtobuf = new zzay();
        errorCodeProtobuf.zza(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeProtobuf.zzb()).build();
        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        zzay durationMsProtobuf = new zzay();
        durationMsProtobuf.zza(2);
        durationMsDescriptor = durationMsBuilder.withProperty(durationMsProtobuf.zzb()).build();
    }

    @Override
    public final void encode(Object object, Object obj) throws IOException {
        // A caller passing any other type gets a ClassCastException here, before the context is
        // cast.
        ErrorEvent errorEvent = (ErrorEvent) object;
        ObjectEncoderContext context = (ObjectEncoderContext) obj;
        throw null;
    }
}
