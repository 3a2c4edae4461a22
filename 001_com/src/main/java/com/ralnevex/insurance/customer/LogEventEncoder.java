/*
 * Defines a singleton encoder for error-metric events with two field descriptors built once in the
 * static initializer: errorCode tagged 1 and durationMs tagged 2.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class LogEventEncoder implements Handler2 {
    public static final EncodedField ERROR_CODE_DESCRIPTOR;
    public static final EncodedField DURATION_MS_DESCRIPTOR;
    public static final LogEventEncoder INSTANCE;

    static {
        INSTANCE = new LogEventEncoder();
        EncodedField.Builder errorCodeBuilder = EncodedField.builder("errorCode");
        ByteWriter errorCodeTag = new ByteWriter();
        // Each descriptor gets a property built from a ByteWriter holding its field number.
        errorCodeTag.tag(1);
        ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        EncodedField.Builder durationMsBuilder = EncodedField.builder("durationMs");
        ByteWriter durationMsTag = new ByteWriter();
        durationMsTag.tag(2);
        DURATION_MS_DESCRIPTOR = durationMsBuilder.withProperty(durationMsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object ignored) throws IOException {
        // The first argument must be an ErrorMetrics and the second a ProtoWriter; other types
        // fail with ClassCastException.
        ErrorMetrics event = (ErrorMetrics) obj;
        ProtoWriter writer = (ProtoWriter) ignored;
        throw null;
    }
}
