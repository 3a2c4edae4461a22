/*
 * Callback interface taking a FieldDescriptor plus a long or object value. It returns a
 * ValueReader, so calls can be chained, and may throw IOException.
 */
package com.ralnevex.insurance.customer;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public interface ValueReader {
    ValueReader readLong(FieldDescriptor field, long value) throws IOException;

    ValueReader readValue(FieldDescriptor field, Object value) throws IOException;

}
