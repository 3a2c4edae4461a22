/*
 * Describes four named fields, errorCode, imageInfo, isColdCall and options, as Firebase encoder
 * field descriptors. A static block builds them once when the class loads, and one shared instance
 * serves every caller. Each descriptor gets a property taken from a zzay value that zza numbers 1
 * to 4 in declaration order. encode takes a ValueKey together with a ValueReader context.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

import java.io.IOException;

public final class DetectRequestEncoder implements ObjectEncoder {
    /**
     * The class has no instance fields, so this single instance can be shared by every caller.
     */
    public static final DetectRequestEncoder INSTANCE = new DetectRequestEncoder();
    public static final FieldDescriptor errorCodeField;
    public static final FieldDescriptor imageInfoField;
    public static final FieldDescriptor isColdCallField;
    public static final FieldDescriptor optionsField;

    static {
        // The number passed to zza follows declaration order: 1 for errorCode, 2 for imageInfo, 3
        // for isColdCall, 4 for options. Changing a number changes only that field's property.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        zzay _tag = new zzay();
        _tag.zza(1);
        errorCodeField = builder
                .withProperty(_tag.zzb())
                .build();

        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("imageInfo");
        zzay _tag1 = new zzay();
        _tag1.zza(2);
        imageInfoField = builder1.withProperty(_tag1.zzb())
                .build();

        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("isColdCall");
        zzay _tag2 = new zzay();
        _tag2.zza(3);
        isColdCallField = builder2.withProperty(_tag2.zzb())
                .build();

        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("options");
        zzay _tag3 = new zzay();
        _tag3.zza(4);
        optionsField = builder3.withProperty(_tag3.zzb())
                .build();
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // The cast throws ClassCastException unless obj is a ValueKey, and the context must be a
        // ValueReader.
        ValueKey detectRequest = (ValueKey) obj;
        ValueReader objectEncoderContext2 = (ValueReader) objectEncoderContext;
        throw null;
    }
}
