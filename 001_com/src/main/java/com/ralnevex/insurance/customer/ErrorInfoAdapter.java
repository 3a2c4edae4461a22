package com.ralnevex.insurance.customer;

import java.io.IOException;

/**
 * Shared stateless instance. Fields are described by tag: 1 for source and 2 for errorCode.
 */
public final class ErrorInfoAdapter implements TypeAdapter {
    public static final ErrorInfoAdapter INSTANCE = new ErrorInfoAdapter();
    public static final FieldDescriptor SOURCE_FIELD;
    public static final FieldDescriptor ERROR_CODE_FIELD;

    static {
        FieldDescriptor.Builder sourceBuilder = FieldDescriptor.builder("source");
        ValueOptionsBuilder sourceOptions = new ValueOptionsBuilder();
        sourceOptions.tag(1);
        SOURCE_FIELD = sourceBuilder.withProperty(sourceOptions.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ValueOptionsBuilder errorCodeOptions = new ValueOptionsBuilder();
        errorCodeOptions.tag(2);
        ERROR_CODE_FIELD = errorCodeBuilder.withProperty(errorCodeOptions.build()).build();
    }

    @Override
    public final void write(Object value, Object context) throws IOException {
        ErrorInfo errorInfo = (ErrorInfo) value;
        ValueReader valueReader = (ValueReader) context;
        throw null;
    }
}
