/*
 * Holds a shared encoder instance for ErrorInfo and two field descriptors, errorCode and
 * durationMs. The descriptors are built once, in the static initializer.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

import java.io.IOException;

public final class ErrorInfoWriter implements ObjectEncoder {
    public static final ErrorInfoWriter INSTANCE = new ErrorInfoWriter();
    public static final FieldDescriptor errorCodeField;
    public static final FieldDescriptor durationField;

    @Override
    public final void encode(Object object, Object output) throws IOException {
        ErrorInfo errorInfo = (ErrorInfo)object;
        ValueReader valueReader = (ValueReader)output;
        throw null;
    }

    static {
        // Each descriptor gets its own zzay, given 1 here and 2 for durationMs, and uses that
        // builder's zzb() result as its property. Fresh builders keep the two values apart.
        FieldDescriptor.Builder fieldBuilder = FieldDescriptor.builder("errorCode");
        zzay errorCodeBuilder = new zzay();
        errorCodeBuilder.zza(1);
        errorCodeField = fieldBuilder.withProperty(errorCodeBuilder.zzb()).build();
        FieldDescriptor.Builder fieldBuilder2 = FieldDescriptor.builder("durationMs");
        zzay errorCodeBuilder2 = new zzay();
        errorCodeBuilder2.zza(2);
        durationField = fieldBuilder2.withProperty(errorCodeBuilder2.zzb()).build();
    }
}
