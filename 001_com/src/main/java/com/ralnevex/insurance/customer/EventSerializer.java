/*
 * Defines a single shared encoder instance and three field descriptors named options, eventType
 * and errorCode. Each descriptor carries a property built by a ByteWriter given tag number 1, 2 or
 * 3 in that order. encode accepts untyped arguments and casts them to an EventRecord and a
 * ProtoWriter.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class EventSerializer implements Handler2 {
    /**
     * Holds no per-call state, so one instance serves every caller.
     */
    public static final EventSerializer INSTANCE = new EventSerializer();

    public static final EncodedField OPTIONS_FIELD;

    public static final EncodedField EVENT_TYPE_FIELD;
    public static final EncodedField ERROR_CODE_FIELD;

    static {
        // Each descriptor is built from its name plus one property holding the output of a
        // ByteWriter tagged with that field's number.
        EncodedField.Builder optionsBuilder = EncodedField.builder("options");
        ByteWriter optionsTag = new ByteWriter();
        optionsTag.tag(1);
        OPTIONS_FIELD = optionsBuilder.withProperty(optionsTag.build()).build();
        EncodedField.Builder eventTypeBuilder = EncodedField.builder("eventType");
        ByteWriter eventTypeTag = new ByteWriter();
        eventTypeTag.tag(2);
        EVENT_TYPE_FIELD = eventTypeBuilder.withProperty(eventTypeTag.build()).build();
        EncodedField.Builder errorCodeBuilder = EncodedField.builder("errorCode");
        ByteWriter errorCodeTag = new ByteWriter();
        errorCodeTag.tag(3);
        ERROR_CODE_FIELD = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object o, Object o1)
            throws IOException {
        // Passing anything other than an EventRecord and a ProtoWriter fails here with a
        // ClassCastException.
        EventRecord event = (EventRecord) o;
        ProtoWriter writer = (ProtoWriter) o1;
        throw null;
    }
}
