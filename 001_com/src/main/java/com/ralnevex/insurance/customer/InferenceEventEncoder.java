/*
 * Describes three named fields of an inference event, inferenceCommonLogEvent, imageInfo and
 * detectorOptions, as Firebase encoder field descriptors. A static block builds them once at class
 * load, and a stateless shared instance serves every caller. Each descriptor's property comes from
 * a zzay value that zza numbers 1 to 3 in declaration order. encode takes an EmptyConstants value
 * with a ValueReader context.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

import java.io.IOException;

public final class InferenceEventEncoder implements ObjectEncoder {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
    public static final FieldDescriptor inferenceEventField;
    public static final FieldDescriptor imageInfoField;
    public static final FieldDescriptor detectorOptionsField;

    static {
        // The Java field is named inferenceEventField, but its descriptor name is
        // inferenceCommonLogEvent, and that name gets number 1. imageInfo gets 2 and
        // detectorOptions gets 3.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        zzay _tag = new zzay();
        _tag.zza(1);
        inferenceEventField = builder.withProperty(_tag.zzb()).build();

        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("imageInfo");
        zzay _tag1 = new zzay();
        _tag1.zza(2);
        imageInfoField = builder1.withProperty(_tag1.zzb()).build();

        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("detectorOptions");
        zzay _tag2 = new zzay();
        _tag2.zza(3);
        detectorOptionsField = builder2.withProperty(_tag2.zzb()).build();
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // A value that is not an EmptyConstants fails this cast with ClassCastException.
        EmptyConstants inferenceCommonEvent = (EmptyConstants) obj;
        ValueReader objectEncoderContext2 = (ValueReader) objectEncoderContext;
        throw null;
    }
}
