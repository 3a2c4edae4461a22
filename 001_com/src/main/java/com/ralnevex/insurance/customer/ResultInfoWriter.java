/*
 * Holds a shared encoder instance for ResultInfo and three field descriptors built once in the
 * static initializer: options tagged 1, errorCode tagged 2 and durationMs tagged 3.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class ResultInfoWriter implements TypeAdapter {
    /**
     * Single shared instance. It has no instance fields, and every descriptor is static, so one
     * object serves all callers.
     */
    public static final ResultInfoWriter INSTANCE = new ResultInfoWriter();
    public static final FieldDescriptor optionsField;
    public static final FieldDescriptor errorCodeField;
    public static final FieldDescriptor durationField;

    @Override
    public final void encode(Object object, Object output) throws IOException {
        ResultInfo resultInfo = (ResultInfo)object;
        ValueReader valueReader = (ValueReader)output;
        throw null;
    }

    static {
        // Each descriptor is named through FieldDescriptor.of and takes its options from a fresh
        // ValueOptionsBuilder. A tag set on one builder therefore never carries over to another
        // field.
        FieldDescriptor.FieldBuilder fieldBuilder = FieldDescriptor.of("options");
        ValueOptionsBuilder valueOptionsBuilder = new ValueOptionsBuilder();
        valueOptionsBuilder.tag(1);
        optionsField = fieldBuilder.withOptions(valueOptionsBuilder.build()).build();
        FieldDescriptor.FieldBuilder fieldBuilder2 = FieldDescriptor.of("errorCode");
        ValueOptionsBuilder valueOptionsBuilder2 = new ValueOptionsBuilder();
        valueOptionsBuilder2.tag(2);
        errorCodeField = fieldBuilder2.withOptions(valueOptionsBuilder2.build()).build();
        FieldDescriptor.FieldBuilder fieldBuilder3 = FieldDescriptor.of("durationMs");
        ValueOptionsBuilder valueOptionsBuilder3 = new ValueOptionsBuilder();
        valueOptionsBuilder3.tag(3);
        durationField = fieldBuilder3.withOptions(valueOptionsBuilder3.build()).build();
    }
}
