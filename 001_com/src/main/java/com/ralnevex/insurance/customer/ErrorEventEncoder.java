package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class ErrorEventEncoder implements ObjectEncoder {
    public static final ErrorEventEncoder instance;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor durationMsDescriptor;

    static {
        // The descriptors are built once, when the class loads. Field errorCode uses protobuf tag
        // 1 and durationMs uses tag 2. Changing a tag changes the encoded form, so data written
        // before the change would no longer decode the same way.
        instance = new ErrorEventEncoder();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeProtobuf = new AtProtobuf();
        errorCodeProtobuf.tag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeProtobuf.build()).build();
        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        AtProtobuf durationMsProtobuf = new AtProtobuf();
        durationMsProtobuf.tag(2);
        durationMsDescriptor = durationMsBuilder.withProperty(durationMsProtobuf.build()).build();
    }

    @Override
    public final void encode(Object object, Object obj) throws IOException {
        ErrorEvent errorEvent = (ErrorEvent) object;
        ObjectEncoderContext context = (ObjectEncoderContext) obj;
        throw null;
    }
}
