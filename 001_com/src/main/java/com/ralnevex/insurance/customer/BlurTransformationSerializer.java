/*
 * Handler holding a shared INSTANCE and two field descriptors, "type" with tag 1 and "dims" with
 * tag 2, built once in the static initializer; write casts its arguments to BlurPayload and
 * ProtoWriter.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class BlurTransformationSerializer implements Handler2 {

    public static final BlurTransformationSerializer INSTANCE = new BlurTransformationSerializer();

    public static final FieldDescriptor typeField;
    public static final FieldDescriptor dimsField;

    @Override
    public final void write(Object blurParam, Object out) throws IOException {
        BlurPayload payload = (BlurPayload) blurParam;
        ProtoWriter writer = (ProtoWriter)out;
        throw null;
    }

    static {
        // Each descriptor gets its tag number encoded by a fresh ByteWriter and attached as an
        // option.
        FieldDescriptor.Builder typeBuilder = FieldDescriptor.of("type");
        ByteWriter typeTag = new ByteWriter();
        typeTag.tag(1);
        typeField = typeBuilder.option(typeTag.build()).build();
        FieldDescriptor.Builder dimsBuilder = FieldDescriptor.of("dims");
        ByteWriter dimsTag = new ByteWriter();
        dimsTag.tag(2);
        dimsField = dimsBuilder.option(dimsTag.build()).build();
    }
}
