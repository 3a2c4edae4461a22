package com.ralnevex.insurance.customer;

/** Little-endian ints for Packet's header. */
public final class ByteOrderUtils {
    /** Writes value at offset, lowest byte first. */
    public static void writeInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    /** Turns an int read big-endian into the little-endian value (and back). */
    public static int swapByteOrder(int value) {
        return Integer.reverseBytes(value);
    }
}
