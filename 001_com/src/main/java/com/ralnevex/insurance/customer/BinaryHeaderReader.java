/*
 * Reads a fixed binary header into the inherited SampleReader fields and hands out block readers
 * that share the same OffsetReader. The constructor's flag sets hasMore and also picks the byte
 * order for every header field. seek, track and readSample each build a fresh reader over this
 * header, so nothing is cached between calls.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BinaryHeaderReader extends SampleReader {

    public final OffsetReader reader;

    public BinaryHeaderReader(boolean b, OffsetReader reader) throws IOException {
        // The same flag that selects big-endian is stored as hasMore, so a big-endian header
        // always reports true.
        hasMore = b;
        this.reader = reader;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // The order is set before any read, so every field below decodes with the same endianness
        // through this one reused 4-byte buffer.
        buffer.order(b ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The field layout lives only in these numeric arguments, each naming where one header
        // value is taken from.
        trackIndex = reader.readShort(buffer, 16);
        timeUs = reader.readInt(buffer, 28);
        bytePosition = reader.readInt(buffer, 32);
        sampleCount = reader.readShort(buffer, 42);
        channelCount = reader.readShort(buffer, 44);
        bufferSize = reader.readShort(buffer, 46);
        flags = reader.readShort(buffer, 48);
        sampleRate = reader.readShort(buffer, 50);
    }

    @Override
    public PositionedBlock seek(long position) throws IOException {
        return new PositionedBlockReader(reader, this, position);
    }

    @Override
    public TrackBlock track(int index) throws IOException {
        return new BufferedIntReader(reader, this, index);
    }

    @Override
    public SampleBlock readSample(long l, int flags) throws IOException {
        return new SampleBlockReader(reader, this,l , flags);
    }

}
