/*
 * Holds one shared encoder instance and two field descriptors, errorCode and textDetectionOptions.
 * Their properties carry tag 1 and tag 2 respectively.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class TextDetectionOptionsEncoder implements Handler2 {
    public static final TextDetectionOptionsEncoder INSTANCE = new TextDetectionOptionsEncoder();
    public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;
    public static final FieldDescriptor TEXT_DETECTION_OPTIONS_DESCRIPTOR;

    static {
        // Both descriptors are built the same way: the field is named, its tag is written into a
        // ByteWriter, and the resulting bytes are attached as the descriptor's property.
        FieldDescriptor.Builder builder = FieldDescriptor.of("errorCode");
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.setTag(1);
        ERROR_CODE_DESCRIPTOR = builder.withProperty(byteWriter.toByteArray()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.of("textDetectionOptions");
        ByteWriter byteWriter2 = new ByteWriter();
        byteWriter2.setTag(2);
        TEXT_DETECTION_OPTIONS_DESCRIPTOR = builder2.withProperty(byteWriter2.toByteArray()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // encode casts its first argument to EncodedMessage and its second to ProtoWriter, so
        // arguments of other types cause a ClassCastException.
        EncodedMessage encodedMessage = (EncodedMessage) obj;
        ProtoWriter protoWriter = (ProtoWriter) obj2;
        throw null;
    }
}
