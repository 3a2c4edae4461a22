/*
 * Decodes zigzag-encoded values back to signed numbers: 3 becomes -2 and 4 becomes 2.
 */
package com.ralnevex.insurance.customer;

public class ZigZagCodec {
    public static final int ZERO = 0;

    public static long decodeLong(long value) {
        return (-(value & 1L)) ^ (value >>> 1);
    }

    public static int decodeInt(int value) {
        return (-(value & 1)) ^ (value >>> 1);
    }

    public ZigZagCodec(Marker source) {}
}
