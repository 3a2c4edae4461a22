/*
 * Singleton type adapter for MetricResult values, with two static field descriptors, "metric"
 * tagged 1 and "result" tagged 2, built once by the static block when the class loads. The write
 * method takes the value and a ValueQueue as plain Objects and casts both before it goes on.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public final class MetricSchema implements TypeAdapter {

    public static final MetricSchema INSTANCE = new MetricSchema();

    public static final FieldDescriptor METRIC_DESCRIPTOR;

    public static final FieldDescriptor RESULT_DESCRIPTOR;

    // Field descriptors tagged 1 and 2.
    static {
        FieldDescriptor.Builder metricBuilder = FieldDescriptor.builder("metric");
        TagBuilder metricTag = new TagBuilder();
        metricTag.tag(1);
        METRIC_DESCRIPTOR = metricBuilder.withProperty(metricTag.build()).build();
        FieldDescriptor.Builder resultBuilder = FieldDescriptor.builder("result");
        TagBuilder resultTag = new TagBuilder();
        resultTag.tag(2);
        RESULT_DESCRIPTOR = resultBuilder.withProperty(resultTag.build()).build();
    }

    @Override
    public final void write(Object value, Object valueReader) throws IOException {
        // Either cast throws ClassCastException when a caller passes an object of another type.
        MetricResult result = (MetricResult) value;
        ValueQueue queue = (ValueQueue) valueReader;
        throw null;
    }
}
