/*
 * Rebuilds Ogg packets from pages read from an ExtractorInput. Each page header is parsed into
 * pageHeader, and its lace values are summed into segment sizes. The segment bytes are appended to
 * payload until a lace value below 255 ends the packet. State carries over between calls:
 * nextSegmentIndex is -1 when a new page header must be read, packetComplete marks a finished
 * packet, and lacingCount is set by readSegmentLength. Call readPacket repeatedly; after it
 * returns true, payload holds one whole packet until the next call clears it. Call reset to drop
 * all partial state.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;
import java.util.Arrays;

public final class OggPacketReader {
   public final OggPageHeader pageHeader = new OggPageHeader();
   // 255 segments of at most 255 bytes each
   public final ParsableByteArray payload = new ParsableByteArray(new byte[65025], 0);
   /**
    * Number of lace values consumed by the most recent readSegmentLength call.
    */
   public int lacingCount;
   public boolean packetComplete;
   /**
    * Index of the next lace value to read in the current page, or -1 when the next loop pass must
    * read a new page header.
    */
   public int nextSegmentIndex = -1;

   public boolean readPacket(ExtractorInput input) throws IOException {
      Assertions.checkArgument(input != null);
      // The previous call finished a packet, so its bytes are dropped before this call collects
      // the next one.
      if (this.packetComplete) {
         this.packetComplete = false;
         this.payload.reset(0);
      }

      while(true) {
         if (this.packetComplete) {
            return true;
         }

         if (this.nextSegmentIndex < 0) {
            if (!this.pageHeader.skipToNextPage(input) || !this.pageHeader.populate(input, true)) {
               return false;
            }

            int bytesToSkip = this.pageHeader.headerSize;
            int firstSegmentIndex;
            // A page flagged as continued starts with the tail of an earlier packet; skip it when nothing is buffered
            if ((this.pageHeader.type & 1) == 1 && this.payload.limit() == 0) {
               bytesToSkip += this.readSegmentLength(0);
               // Example: a continued page whose lace values begin 255, 10 gives a tail of 265
               // bytes with lacingCount 2, so those bytes are skipped along with the header and
               // reading starts at segment index 2.
               firstSegmentIndex = 0 + this.lacingCount;
            } else {
               firstSegmentIndex = 0;
            }

            if (!ExtractorUtil.skipFullyQuietly(input, bytesToSkip)) {
               return false;
            }

            this.nextSegmentIndex = firstSegmentIndex;
         }

         // Example: lace values 255, 255, 30 give a size of 540 and set lacingCount to 3.
         int size = this.readSegmentLength(this.nextSegmentIndex);
         int segmentIndex = this.nextSegmentIndex + this.lacingCount;
         // A total of zero appends nothing and leaves packetComplete unchanged.
         if (size > 0) {
            this.payload.ensureCapacity(this.payload.limit() + size);
            if (!ExtractorUtil.readFullyQuietly(input, this.payload.getData(), this.payload.limit(), size)) {
               return false;
            }

            this.payload.setLimit(this.payload.limit() + size);
            // segmentIndex - 1 is the last lace value that was summed. If the page ran out while
            // that value was still 255, the packet continues on the next page and its bytes keep
            // piling up in payload.
            int lastLaceValue = this.pageHeader.laceValues[segmentIndex - 1];
            boolean complete;
            if (lastLaceValue != 255) {
               complete = true;
            } else {
               complete = false;
            }

            this.packetComplete = complete;
         }

         this.nextSegmentIndex = segmentIndex;
         // Reaching the end of the page's segments forces the next pass to read a new page header.
         if (segmentIndex == this.pageHeader.pageSegmentCount) {
            this.nextSegmentIndex = -1;
         }
      }
   }

   public void reset() {
      this.pageHeader.reset();
      this.payload.reset(0);
      this.nextSegmentIndex = -1;
      this.packetComplete = false;
   }

   public void trimPayload() {
      // When the buffer's length is no longer 65025, copies it to a new array of length max(65025,
      // limit), keeping the current limit and the bytes below it.
      if (this.payload.getData().length != 65025) {
         ParsableByteArray array = this.payload;
         array.reset(Arrays.copyOf(array.getData(), Math.max(65025, this.payload.limit())), this.payload.limit());
      }

   }

   // Sums lace values from startIndex until a value below 255 ends the packet; lacingCount holds the segments read
   public final int readSegmentLength(int startIndex) {
      int size = 0;
      this.lacingCount = 0;
      int laceValue;
      do {
         int count = this.lacingCount;
         // Stops at the page's last segment even if the final value read was 255, returning a
         // partial sum for the caller to continue on the next page.
         if (startIndex + count >= this.pageHeader.pageSegmentCount) {
            return size;
         }

         int[] laceValues = this.pageHeader.laceValues;
         this.lacingCount = count + 1;
         laceValue = laceValues[count + startIndex];
         size += laceValue;
      } while (laceValue == 255);

      return size;
   }

   public OggPageHeader getPageHeader() {
      return this.pageHeader;
   }

   public ParsableByteArray getPayload() {
      return this.payload;
   }
}
