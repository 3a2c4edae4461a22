package com.ralnevex.insurance.customer;

import java.io.IOException;

/**
 * Encodes ErrorInfo with tags 1 and 2. ResultInfoWriter gives errorCode and durationMs tags 2 and
 * 3, so the same field names carry different tags in the two writers.
 */
public final class ErrorInfoWriter implements TypeAdapter {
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
        FieldDescriptor.FieldBuilder fieldBuilder = FieldDescriptor.of("errorCode");
        ErrorCodeBuilder errorCodeBuilder = new ErrorCodeBuilder();
        errorCodeBuilder.tag(1);
        errorCodeField = fieldBuilder.withOptions(errorCodeBuilder.build()).build();
        FieldDescriptor.FieldBuilder fieldBuilder2 = FieldDescriptor.of("durationMs");
        ErrorCodeBuilder errorCodeBuilder2 = new ErrorCodeBuilder();
        errorCodeBuilder2.tag(2);
        durationField = fieldBuilder2.withOptions(errorCodeBuilder2.build()).build();
    }
}
