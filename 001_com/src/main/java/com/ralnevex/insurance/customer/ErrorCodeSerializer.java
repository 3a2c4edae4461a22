/*
 * Encoder for AdditionalDetails objects that describes a single errorCode property with protobuf
 * tag 1 and shares one INSTANCE.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class ErrorCodeSerializer implements Handler2 {
    public static final ErrorCodeSerializer INSTANCE = new ErrorCodeSerializer();
    /**
     * Built once when the class loads; the tag attached in the static block gives this property
     * field number 1.
     */
    public static final FieldDescriptor errorCodeField;

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        ProtoTagBuilder tagBuilder = new ProtoTagBuilder();
        tagBuilder.tag(1);
        errorCodeField = builder.withProperty(tagBuilder.build()).build();
    }

    @Override
    public final void write(Object obj, Object obj2) throws IOException {
        AdditionalDetails additionalDetails = (AdditionalDetails) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
