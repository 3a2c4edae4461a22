/*
 * Acts as a Firebase ObjectEncoder with one shared instance and two field descriptors, source and
 * errorCode, which are built once when the class loads.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

import java.io.IOException;

public final class ErrorInfoAdapter implements ObjectEncoder {
    /**
     * The encoder holds no per-call state, so the single INSTANCE is shared.
     */
    public static final ErrorInfoAdapter INSTANCE = new ErrorInfoAdapter();
    public static final FieldDescriptor SOURCE_FIELD;
    public static final FieldDescriptor ERROR_CODE_FIELD;

    static {
        // Each descriptor gets a property built from its own zzay object, given 1 for source and 2
        // for errorCode.
        FieldDescriptor.Builder sourceBuilder = FieldDescriptor.builder("source");
        zzay sourceOptions = new zzay();
        sourceOptions.zza(1);
        SOURCE_FIELD = sourceBuilder.withProperty(sourceOptions.zzb()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        zzay errorCodeOptions = new zzay();
        errorCodeOptions.zza(2);
        ERROR_CODE_FIELD = errorCodeBuilder.withProperty(errorCodeOptions.zzb()).build();
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ErrorInfo errorInfo = (ErrorInfo) value;
        ValueReader valueReader = (ValueReader) context;
        throw null;
    }
}
