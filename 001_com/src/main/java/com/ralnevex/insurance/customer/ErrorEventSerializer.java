package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class ErrorEventSerializer implements TypeAdapter {

    public static final ErrorEventSerializer INSTANCE = new ErrorEventSerializer();
    /**
     * Assigned once, in the static block below.
     */
    public static final FieldDescriptor errorCodeField;
    public static final FieldDescriptor durationField;

    @Override
    public final void encode(Object o, Object o2) throws IOException {
        ErrorEvent event = (ErrorEvent) o;
        ValueReader writer = (ValueReader) o2;
        throw null;
    }

    static {
        // errorCode gets tag 1 and durationMs gets tag 2. Each tag must stay unique within this
        // type.
        FieldDescriptor.FieldBuilder builder = FieldDescriptor.builder("errorCode");
        ValueOptionsBuilder options = new ValueOptionsBuilder();
        options.setTag(1);
        errorCodeField = builder.withProperty(options.build()).build();
        FieldDescriptor.FieldBuilder builder2 = FieldDescriptor.builder("durationMs");
        ValueOptionsBuilder options2 = new ValueOptionsBuilder();
        options2.setTag(2);
        durationField = builder2.withProperty(options2.build()).build();
    }

}
