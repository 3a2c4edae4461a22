package com.ralnevex.insurance.customer;

import java.io.IOException;

/**
 * Singleton adapter with three descriptors tagged 1 to 3. INSTANCE exists before the static block
 * assigns them.
 */
public final class InferenceEventEncoder implements TypeAdapter {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
    public static final FieldDescriptor inferenceEventField;
    public static final FieldDescriptor imageInfoField;
    public static final FieldDescriptor detectorOptionsField;

    static {
        // The serialized name "inferenceCommonLogEvent" differs from the Java field name. Only
        // this string is written, so renaming inferenceEventField changes nothing on output.
        FieldDescriptor.FieldBuilder builder = FieldDescriptor.of("inferenceCommonLogEvent");
        ValueOptionsBuilder _tag = new ValueOptionsBuilder();
        _tag.setTag(1);
        inferenceEventField = builder.withOptions(_tag.build()).build();

        FieldDescriptor.FieldBuilder builder1 = FieldDescriptor.of("imageInfo");
        ValueOptionsBuilder _tag1 = new ValueOptionsBuilder();
        _tag1.setTag(2);
        imageInfoField = builder1.withOptions(_tag1.build()).build();

        FieldDescriptor.FieldBuilder builder2 = FieldDescriptor.of("detectorOptions");
        ValueOptionsBuilder _tag2 = new ValueOptionsBuilder();
        _tag2.setTag(3);
        detectorOptionsField = builder2.withOptions(_tag2.build()).build();
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        EmptyConstants inferenceCommonEvent = (EmptyConstants) obj;
        ValueReader objectEncoderContext2 = (ValueReader) objectEncoderContext;
        throw null;
    }
}
