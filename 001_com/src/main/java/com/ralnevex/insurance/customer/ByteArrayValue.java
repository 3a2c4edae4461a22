/*
 * Keeps the whole caller array, not a copy, while passing a 25-byte prefix copy to the parent.
 */
package com.ralnevex.insurance.customer;

import java.util.Arrays;

public final class ByteArrayValue extends ComponentKey {
    public final byte[] bytes;

    public ByteArrayValue(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }
}
