package com.ralnevex.insurance.customer;

import java.io.IOException;

/**
 * Singleton adapter with four named field descriptors tagged 1 to 4. The tags identify the fields,
 * so keep them distinct when adding or reordering fields.
 */
public final class DetectRequestEncoder implements TypeAdapter {
    public static final DetectRequestEncoder INSTANCE = new DetectRequestEncoder();
    public static final FieldDescriptor errorCodeField;
    public static final FieldDescriptor imageInfoField;
    public static final FieldDescriptor isColdCallField;
    public static final FieldDescriptor optionsField;

    static {
        // Each descriptor pairs the serialized name string with its tag. Renaming the Java field
        // leaves the name "errorCode" unchanged.
        FieldDescriptor.FieldBuilder builder = FieldDescriptor.of("errorCode");
        ValueOptionsBuilder _tag = new ValueOptionsBuilder();
        _tag.setTag(1);
        errorCodeField = builder
                .withOptions(_tag.build())
                .build();

        FieldDescriptor.FieldBuilder builder1 = FieldDescriptor.of("imageInfo");
        ValueOptionsBuilder _tag1 = new ValueOptionsBuilder();
        _tag1.setTag(2);
        imageInfoField = builder1.withOptions(_tag1.build())
                .build();

        FieldDescriptor.FieldBuilder builder2 = FieldDescriptor.of("isColdCall");
        ValueOptionsBuilder _tag2 = new ValueOptionsBuilder();
        _tag2.setTag(3);
        isColdCallField = builder2.withOptions(_tag2.build())
                .build();

        FieldDescriptor.FieldBuilder builder3 = FieldDescriptor.of("options");
        ValueOptionsBuilder _tag3 = new ValueOptionsBuilder();
        _tag3.setTag(4);
        optionsField = builder3.withOptions(_tag3.build())
                .build();
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        ValueKey detectRequest = (ValueKey) obj;
        ValueReader objectEncoderContext2 = (ValueReader) objectEncoderContext;
        throw null;
    }
}
