/*
 * Provides a TypeAdapter singleton for an EventMessage value. It has two named field descriptors,
 * eventType and errorCode, built once in the static block. Each gets options from a ByteWriter set
 * to tags 1 and 2, and encode takes a ValueReader context.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class EventErrorEncoder implements TypeAdapter {
    public static final EventErrorEncoder INSTANCE = new EventErrorEncoder();
    public static final FieldDescriptor eventTypeField;
    public static final FieldDescriptor errorCodeField;

    static {
        // eventType carries tag 1 and errorCode tag 2, in declaration order.
        FieldDescriptor.FieldBuilder builder = FieldDescriptor.of("eventType");
        ByteWriter _tag = new ByteWriter();
        _tag.setTag(1);
        eventTypeField = builder
                .withOptions(_tag.build())
                .build();

        FieldDescriptor.FieldBuilder builder2 = FieldDescriptor.of("errorCode");
        ByteWriter _tag2 = new ByteWriter();
        _tag2.setTag(2);
        errorCodeField = builder2
                .withOptions(_tag2.build())
                .build();
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // A non-EventMessage argument fails this cast with ClassCastException.
        EventMessage eventError = (EventMessage) obj;
        ValueReader objectEncoderContext2 = (ValueReader) objectEncoderContext;
        throw null;
    }

}
