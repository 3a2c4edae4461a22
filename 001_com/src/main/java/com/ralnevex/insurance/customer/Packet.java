/*
 * Holds one framed message: a 12-byte header of three ints followed by a body. encode and
 * writeHeader build that header, with the flags ORed with version bit 1 in the first int, the id
 * in the second and the body length in the third. readFrom parses the same layout from a stream,
 * splitting the first int into flags and version and then reading the declared number of body
 * bytes. Fields keep their values between reads.
 */
package com.ralnevex.insurance.customer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

public class Packet {
    public int id = 0;
    public int size = 0;
    public int flags = 0;
    public int version = 1;
    public byte[] data;

    public Packet(int id, byte[] data, int flags) {
        this.id = id;
        this.data = data;
        this.flags = flags;
    }

    public Packet() {
    }

    /**
     * Copies the header fields and shares the same data array instead of copying it.
     */
    public Packet(Packet packet) {
        this.version = packet.version;
        this.flags = packet.flags;
        this.id = packet.id;
        this.size = packet.size;
        this.data = packet.data;
    }

    public void writeHeader(byte[] outBuffer, int streamId, int bodySize) {
        // Only the first 12 bytes are filled; outBuffer must hold at least that many, and the body
        // is not written here.
        ByteOrderUtils.writeInt(outBuffer, 0, 1 | this.flags);
        ByteOrderUtils.writeInt(outBuffer, 4, streamId);
        ByteOrderUtils.writeInt(outBuffer, 8, bodySize);
    }

    public static byte[] encode(int flags, int id, byte[] body) {
        int headerSize = 12;
        // For a 5-byte body the result is 17 bytes, with the body copied in from offset 12.
        byte[] packet = new byte[body.length + headerSize];
        ByteOrderUtils.writeInt(packet, 0, 1 | flags);
        ByteOrderUtils.writeInt(packet, 4, id);
        ByteOrderUtils.writeInt(packet, 8, body.length);
        System.arraycopy(body, 0, packet, headerSize, body.length);
        return packet;
    }

    public void read(byte[] bytes) {
        readFrom(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    public boolean readFrom(DataInputStream input) {
        try {
            int v1 = ByteOrderUtils.swapByteOrder(input.readInt());
            // high 16 bits carry the flags, low 16 bits the version
            this.flags = v1 & -65536;
            // For a first int of 0x00030001, flags becomes 0x00030000 and version becomes 1.
            this.version = v1 & 65535;
            this.id = ByteOrderUtils.swapByteOrder(input.readInt());
            this.size = ByteOrderUtils.swapByteOrder(input.readInt());
            // When size is zero or negative, data keeps whatever it held before.
            if (this.size > 0) {
                this.data = readBody(input, this.size);
            }
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            // Any read failure, including a stream that ends inside the header, returns false and
            // can leave some fields updated.
            return false;
        }
    }

    private static byte[] readBody(DataInputStream input, int size) throws IOException {
        // grow the buffer as data arrives instead of trusting the declared size up front
        byte[] buffer = new byte[Math.min(size, 8192)];
        int bytesRead = 0;
        while (bytesRead < size) {
            if (bytesRead == buffer.length) {
                // Capacity doubles but never goes past size: for a size of 20000 the buffer grows
                // 8192, 16384, 20000.
                buffer = Arrays.copyOf(buffer, (int) Math.min((long) size, buffer.length * 2L));
            }
            int n = input.read(buffer, bytesRead, buffer.length - bytesRead);
            if (n == -1) {
                break;
            }
            bytesRead += n;
        }
        // Trims the result to the bytes actually read when the stream ends early.
        return bytesRead == buffer.length ? buffer : Arrays.copyOf(buffer, bytesRead);
    }

    public int getId() {
        return this.id;
    }

    public int getFlags() {
        return this.flags;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getHeaderSize() {
        return 12;
    }
}
