/*
 * Provides a TypeAdapter singleton for a DeviceInfoHolder value. It has two named field
 * descriptors, deviceInfos and errorInfo, each built once in the static block. Their options come
 * from a ValueOptionsBuilder tagged 1 and 2, and encode receives the value with a ValueReader
 * context.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class DeviceInfoEncoder implements TypeAdapter {

    public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();
    public static final FieldDescriptor deviceInfosField;
    public static final FieldDescriptor errorInfoField;

    static {
        // Tag 1 goes to deviceInfos and tag 2 to errorInfo, following declaration order.
        FieldDescriptor.FieldBuilder builder = FieldDescriptor.of("deviceInfos");
        ValueOptionsBuilder _tag = new ValueOptionsBuilder();
        _tag.setTag(1);
        deviceInfosField = builder.withOptions(_tag.build()).build();

        FieldDescriptor.FieldBuilder builder2 = FieldDescriptor.of("errorInfo");
        ValueOptionsBuilder _tag2 = new ValueOptionsBuilder();
        _tag2.setTag(2);
        errorInfoField = builder2.withOptions(_tag2.build()).build();
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Passing anything other than a DeviceInfoHolder fails here with ClassCastException.
        DeviceInfoHolder deviceData = (DeviceInfoHolder) obj;
        ValueReader objectEncoderContext2 = (ValueReader) objectEncoderContext;
        throw null;
    }
}
