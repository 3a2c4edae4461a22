/*
 * Declares a singleton TypeAdapter with three field descriptors: inferenceCommonLogEvent, options
 * and imageInfo. Each descriptor is built in the static block with a property from
 * ErrorCodeBuilder whose tag is 1, 2 and 3 in that order.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class InferenceLogSchema implements TypeAdapter {
    public static final InferenceLogSchema INSTANCE = new InferenceLogSchema();
    public static final FieldDescriptor inferenceCommonLogEventField;
    public static final FieldDescriptor optionsField;
    public static final FieldDescriptor imageInfoField;

    static {
        // Each builder is paired with a fresh ErrorCodeBuilder, so no tag leaks from one
        // descriptor to the next. The tag values follow the declaration order of the fields.
        FieldDescriptor.FieldBuilder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        ErrorCodeBuilder errorCodeBuilder = new ErrorCodeBuilder();
        errorCodeBuilder.tag(1);
        inferenceCommonLogEventField = builder.withProperty(errorCodeBuilder.build()).build();
        FieldDescriptor.FieldBuilder builder2 = FieldDescriptor.builder("options");
        ErrorCodeBuilder errorCodeBuilder2 = new ErrorCodeBuilder();
        errorCodeBuilder2.tag(2);
        optionsField = builder2.withProperty(errorCodeBuilder2.build()).build();
        FieldDescriptor.FieldBuilder builder3 = FieldDescriptor.builder("imageInfo");
        ErrorCodeBuilder errorCodeBuilder3 = new ErrorCodeBuilder();
        errorCodeBuilder3.tag(3);
        imageInfoField = builder3.withProperty(errorCodeBuilder3.build()).build();
    }

    @Override
    public final void writeTo(Object obj, Object obj2) throws IOException {
        ReaderContext readerContext = (ReaderContext) obj;
        ValueReader valueReader = (ValueReader) obj2;
        throw null;
    }
}
