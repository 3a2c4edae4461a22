package com.ralnevex.insurance.customer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a 4-byte value from an indexed table entry.
 */
public class BufferedIntReader extends IntReader {

  public BufferedIntReader(BinaryReader reader, SampleReader sampleReader, int index)
      throws IOException {
    // 4 bytes for an int.
    ByteBuffer byteBuffer = ByteBuffer.allocate(4);
    byteBuffer.order(sampleReader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // Table offset + index * entry size + 28 byte offset inside the entry.
    long position = sampleReader.tableOffset + index * sampleReader.entrySize + 28L;
    // For example, tableOffset 100, entrySize 40 and index 2 read the four bytes at 208, in the
    // byte order chosen above.
    value = reader.readInt(byteBuffer, position);
  }
}
