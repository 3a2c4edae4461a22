/*
 * Acts as a Firebase ObjectEncoder for ErrorEvent, with two field descriptors built once in the
 * static block. The errorCode field gets a property made from a zzay given 1, and durationMs one
 * made from a zzay given 2. encode casts its two arguments to ErrorEvent and ValueReader.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

import java.io.IOException;

public final class ErrorEventSerializer implements ObjectEncoder {

    public static final ErrorEventSerializer INSTANCE = new ErrorEventSerializer();
    public static final FieldDescriptor errorCodeField;
    public static final FieldDescriptor durationField;

    @Override
    public final void encode(Object o, Object o2) throws IOException {
        // Arguments of any other type throw ClassCastException before anything else runs.
        ErrorEvent event = (ErrorEvent) o;
        ValueReader writer = (ValueReader) o2;
        throw null;
    }

    static {
        // Both static finals must be assigned in this block, or the class fails to compile.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        zzay options = new zzay();
        options.zza(1);
        errorCodeField = builder.withProperty(options.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("durationMs");
        zzay options2 = new zzay();
        options2.zza(2);
        durationField = builder2.withProperty(options2.zzb()).build();
    }

}
