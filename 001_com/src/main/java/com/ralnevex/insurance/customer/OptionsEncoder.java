/*
 * Singleton value encoder that describes two tagged fields: options with tag 1 and errorCode with
 * tag 2.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class OptionsEncoder implements ValueEncoder {
    public static final OptionsEncoder INSTANCE = new OptionsEncoder();
    public static final FieldInfo optionsField;
    public static final FieldInfo errorCodeField;

    static {
        FieldInfo.Builder optionsBuilder = FieldInfo.builder("options");
        TagBuilder optionsTag = new TagBuilder();
        optionsTag.tag(1);
        optionsField = optionsBuilder.withProperty(optionsTag.build()).build();
        FieldInfo.Builder errorCodeBuilder = FieldInfo.builder("errorCode");
        TagBuilder errorCodeTag = new TagBuilder();
        errorCodeTag.tag(2);
        errorCodeField = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object encoderContext) throws IOException {
        OptionsRecord record = (OptionsRecord) obj;
        EncoderContext objectEncoderContext = (EncoderContext) encoderContext;
        throw null;
    }
}
