/*
 * Demultiplexes an MPEG-2 program stream one step per read call. While the input length is known,
 * read first lets PsDurationReader work until it finishes. It then publishes a seek map once and
 * serves any pending binary-search seek, and otherwise handles the next start code. Pack and
 * system headers are skipped, and stray bytes are skipped one at a time. Each PES packet goes by
 * stream id to a PesReader that parses timestamps and feeds an elementary stream reader. The
 * extractor and every PesReader share one TimestampAdjuster, and init must run before read.
 */
package com.ralnevex.insurance.customer;

import android.util.SparseArray;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/** Extracts data from the MPEG-2 PS container format. */
public final class PsExtractor implements Extractor2 {

  public static final ExtractorsFactory FACTORY = new PsExtractorsFactory();

  private static final int PACKET_START_CODE_PREFIX = 1;
  private static final int PACKET_START_CODE_MASK = 0xffffff00;
  private static final int PRIVATE_STREAM_1 = 0xBD;
  private static final int SYSTEM_HEADER_START_CODE = 0x1BB;
  private static final int MPEG_PROGRAM_END_CODE = 0x1B9;
  private static final int PACK_START_CODE = 0x1BA;

  public final TimestampAdjuster timestampAdjuster;
  public final PsDurationReader durationReader;

  public final ParsableByteArray packetBuffer;


  /**
   * Keyed by one-byte stream id; a reader is added the first time an audio or video id appears
   * before tracksEnded is set.
   */
  public final SparseArray<PesReader> pesReaders;


  public boolean hasAudio;

  public boolean hasVideo;

  /**
   * Position of the packet that introduced the latest new stream; once audio and video both exist,
   * discovery stops 8192 bytes past it.
   */
  public long pesStartPosition;

  public ExtractorOutput output;

  /** Creates a new extractor for PS bitstreams. */
  public PsExtractor() {
    this(new TimestampAdjuster(0));
  }


  public PsBinarySearchSeeker seekMap;
  public boolean seekMapSent;
  /**
   * Once true, endTracks has been called and ids not yet seen get no reader.
   */
  public boolean tracksEnded;


  public PsExtractor(TimestampAdjuster timestampAdjuster) {
    this.timestampAdjuster = timestampAdjuster;
    packetBuffer = new ParsableByteArray(4096);
    pesReaders = new SparseArray<>();
    durationReader = new PsDurationReader();
  }

  /** Returns a single new {@link PsExtractor}. */
  public static Extractor2[] newExtractors() {
    return new Extractor2[] {new PsExtractor()};
  }

  public static Extractor2[] createExtractors() {
    return newExtractors();
  }


  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // Peeks the 14-byte pack header without consuming input; later peeks continue from where this
    // one stops.
    byte[] startCodeScratch = new byte[14];
    input.peekFully(startCodeScratch, 0, 14);

    int startCode = (startCodeScratch[0] & 0xFF) << 24
        | (startCodeScratch[1] & 0xFF) << 16
        | (startCodeScratch[2] & 0xFF) << 8
        | (startCodeScratch[3] & 0xFF);
    if (startCode != PACK_START_CODE) {
      return false;
    }

    // Each mask tests fixed marker bits of the pack header layout; any mismatch rejects the input.
    if ((startCodeScratch[4] & 0xC4) != 0x44
        || (startCodeScratch[6] & 0x04) != 0x04
        || (startCodeScratch[8] & 0x04) != 0x04
        || (startCodeScratch[9] & 0x01) != 0x01
        || (startCodeScratch[12] & 0x03) != 0x03) {
      return false;
    }

    // The low three bits of byte 13 count stuffing bytes, e.g. 0xFA gives 2, which must be passed
    // before the next start code.
    input.advancePeekPosition(startCodeScratch[13] & 0x7);

    input.peekFully(startCodeScratch, 0, 3);
    startCode = (startCodeScratch[0] & 0xFF) << 16
        | (startCodeScratch[1] & 0xFF) << 8
        | (startCodeScratch[2] & 0xFF);
    // Only the 24-bit prefix is compared, so any stream id may follow it.
    return startCode == PACKET_START_CODE_PREFIX;
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public void seek(long position, long timeUs) {
    // The adjuster is reset when no sample has been timed yet, or when it holds a known, nonzero
    // first sample time that differs from the seek time.
    boolean resetTimestampAdjuster =
        timestampAdjuster.getTimestampOffsetUs() == -9223372036854775807L;
    if (!resetTimestampAdjuster) {
      long firstSampleTimestampUs = timestampAdjuster.getFirstSampleTimestampUs();
      resetTimestampAdjuster =
          firstSampleTimestampUs != -9223372036854775807L
              && firstSampleTimestampUs != 0
              && firstSampleTimestampUs != timeUs;
    }
    if (resetTimestampAdjuster) {
      timestampAdjuster.reset(timeUs);
    }
    if (seekMap != null) {
      seekMap.setSeekTargetUs(timeUs);
    }
    // Clearing each reader's timestampRead makes the first packet after the seek feed its DTS to
    // the adjuster again.
    for (int i = 0; i < pesReaders.size(); i++) {
      pesReaders.valueAt(i).resetState();
    }
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    // The output from init is used below, so init must come first.
    Assertions.checkStateNotNull(output);
    long inputLength = input.getLength();
    // With a known length, every read goes to the duration reader until it reports finished; its
    // result is returned unchanged.
    if (inputLength != -1 && !durationReader.isDurationReadFinished()) {
      return durationReader.readDuration(input, seekPosition);
    }

    // Called on every read but acts only once, so the seek map reflects whatever duration was
    // found.
    maybeOutputSeekMap(inputLength);

    if (seekMap != null && seekMap.isSeeking()) {
      return seekMap.handlePendingSeek(input, seekPosition);
    }

    // Peeks restart at the read position, and each following peek continues where the last ended,
    // so the later 10- and 2-byte peeks begin just after the 4-byte start code.
    input.resetPeekPosition();
    long searchLimitBytes = inputLength != -1 ? inputLength - input.getPeekPosition() : -1;
    // Fewer than four remaining bytes cannot hold a start code, so -1 ends reading, as does a
    // failed four-byte peek.
    if (searchLimitBytes != -1 && searchLimitBytes < 4) {
      return -1;
    }

    if (!input.peekFully(packetBuffer.getData(), 0, 4, true)) {
      return -1;
    }

    packetBuffer.setPosition(0);
    int nextStartCode = packetBuffer.readInt();

    if (nextStartCode == MPEG_PROGRAM_END_CODE) {
      return -1;
    }

    if (nextStartCode == PACK_START_CODE) {
      input.peekFully(packetBuffer.getData(), 0, 10);
      // The 10 peeked bytes are pack bytes 4 to 13, so position 9 is byte 13; stuffing 3 skips 14
      // + 3 = 17 bytes.
      packetBuffer.setPosition(9);
      input.skipFully((packetBuffer.readUnsignedByte() & 0x07) + 14);
      return 0;
    }

    if (nextStartCode == SYSTEM_HEADER_START_CODE) {
      input.peekFully(packetBuffer.getData(), 0, 2);
      packetBuffer.setPosition(0);
      // The length field excludes the start code and itself, so 6 is added; a length of 12 skips
      // 18 bytes.
      input.skipFully(packetBuffer.readUnsignedShort() + 6);
      return 0;
    }

    // Without the 0x000001 prefix in the top 24 bits this is no start code; skipping one byte per
    // call slides forward until one aligns.
    if (((nextStartCode & PACKET_START_CODE_MASK) >> 8) != PACKET_START_CODE_PREFIX) {
      input.skipFully(1);
      return 0;
    }

    int streamId = nextStartCode & 0xFF;

    PesReader payloadReader = pesReaders.get(streamId);
    if (!tracksEnded) {
      if (payloadReader == null) {
        ElementaryStreamReader elementaryStreamReader = null;
        if (streamId == PRIVATE_STREAM_1) {
          elementaryStreamReader = new Ac3Reader();
          hasAudio = true;
          pesStartPosition = input.getPosition();
        } else if ((streamId & 0xE0) == 0xC0) {
          elementaryStreamReader = new MpegAudioReader();
          hasAudio = true;
          pesStartPosition = input.getPosition();
        } else if ((streamId & 0xF0) == 0xE0) {
          elementaryStreamReader = new H262Reader();
          hasVideo = true;
          pesStartPosition = input.getPosition();
        }

        if (elementaryStreamReader != null) {
          TsPayloadReader.TrackIdGenerator trackIdGenerator =
              new TsPayloadReader.TrackIdGenerator(streamId, 0x100);
          elementaryStreamReader.createTracks(output, trackIdGenerator);
          payloadReader = new PesReader(elementaryStreamReader, timestampAdjuster);
          pesReaders.put(streamId, payloadReader);
        }
      }

      // With both audio and video, discovery ends 8192 bytes past the latest new stream, otherwise
      // after 1048576 bytes.
      if (hasAudio && hasVideo) {
        long maxProbeSize = pesStartPosition + 8192;
        tracksEnded = input.getPosition() > maxProbeSize;
      } else {
        long maxProbeSize = 1048576;
        tracksEnded = input.getPosition() > maxProbeSize;
      }
      if (tracksEnded) {
        output.endTracks();
      }
    }

    input.peekFully(packetBuffer.getData(), 0, 2);
    packetBuffer.setPosition(0);
    // The field excludes the 4-byte start code and the 2-byte field itself; a field of 2000 means
    // 2006 bytes.
    int pesLength = packetBuffer.readUnsignedShort() + 6;

    // Packets of unknown ids, or ids first seen after tracksEnded, are skipped whole.
    if (payloadReader == null) {
      input.skipFully(pesLength);
    } else {
      packetBuffer.reset(pesLength);
      input.readFully(packetBuffer.getData(), 0, pesLength);
      // The packet is read from its start code, so position 6 is the first header byte after the
      // length field.
      packetBuffer.setPosition(6);
      payloadReader.consume(packetBuffer);
      // reset narrowed the limit to this packet; restoring it keeps the next header peeks from
      // being bounded by pesLength.
      packetBuffer.setLimit(packetBuffer.capacity());
    }

    // 0 tells the caller to call read again.
    return 0;
  }

  @Override
  public void release() {
    // Do nothing.
  }

  @RequiresNonNull("output")
  public final void maybeOutputSeekMap(long inputLength) {
    if (!seekMapSent) {
      seekMapSent = true;
      // A known duration allows binary-search seeking driven by the duration reader's SCR adjuster
      // and the input length.
      if (durationReader.getDurationUs() != -9223372036854775807L) {
        seekMap = new PsBinarySearchSeeker(durationReader.getScrTimestampAdjuster(), durationReader.getDurationUs(),
            inputLength);
        output.seekMap(seekMap.getSeekMap());
      } else {
        // Without a duration the stream is declared unseekable.
        output.seekMap(new SeekMap.Unseekable(
            durationReader.getDurationUs()));
      }
    }
  }

  /**
   * Parses one PES header per packet and hands the payload, stamped with the adjusted PTS, to one
   * elementary stream reader.
   */
  public static final class PesReader {

    public final ElementaryStreamReader payloadReader;
    public final TimestampAdjuster timestampAdjuster;
    public final ParsableBitArray pesScratch;

    public boolean ptsFlag;
    public boolean dtsFlag;
    public int headerDataLength;

    /**
     * Set once the first DTS has gone to the adjuster; resetState clears it on seek.
     */
    public boolean timestampRead;
    public long pts;

    public PesReader(
        ElementaryStreamReader payloadReader,
        TimestampAdjuster timestampAdjuster) {
      this.payloadReader = payloadReader;
      this.timestampAdjuster = timestampAdjuster;
      pesScratch = new ParsableBitArray(new byte[64]);
    }


    public void resetState() {
      timestampRead = false;
      payloadReader.seek();
    }

    public void consume(ParsableByteArray data) throws ParserException {
      // The first three header bytes hold two flag bytes and the header data length; reading that
      // many more bytes leaves data positioned at the payload.
      data.readBytes(pesScratch.data, 0, 3);
      pesScratch.setPosition(0);
      parseHeader();
      data.readBytes(pesScratch.data, 0, headerDataLength);
      pesScratch.setPosition(0);
      parseTimestamps();
      // pts is 0 for packets that carry no PTS.
      payloadReader.packetStarted(pts, 4);
      payloadReader.consume(data);
      payloadReader.packetFinished();
    }

    public final void parseHeader() {
      // Skips the first flag byte; PTS and DTS flags are the top two bits of the second.
      pesScratch.skipBits(8);
      ptsFlag = pesScratch.readBit();
      dtsFlag = pesScratch.readBit();
      pesScratch.skipBits(6);
      headerDataLength = pesScratch.readBits(8);
    }

    public final void parseTimestamps() {
      pts = 0;
      if (ptsFlag) {
        pesScratch.skipBits(4);
        // The 33-bit value is split 3 + 15 + 15 with a marker bit after each part; fields 1, 0, 5
        // give (1 << 30) | 5 = 1073741829. This local shadows the field, which stays 0 until the
        // final assignment.
        long pts = (long) pesScratch.readBits(3) << 30;
        pesScratch.skipBits(1);
        pts |= pesScratch.readBits(15) << 15;
        pesScratch.skipBits(1);
        pts |= pesScratch.readBits(15);
        pesScratch.skipBits(1);
        // The DTS is read only once, to reach the adjuster ahead of the first PTS; later DTS bytes
        // are left unread.
        if (!timestampRead && dtsFlag) {
          pesScratch.skipBits(4);
          long dts = (long) pesScratch.readBits(3) << 30;
          pesScratch.skipBits(1);
          dts |= pesScratch.readBits(15) << 15;
          pesScratch.skipBits(1);
          dts |= pesScratch.readBits(15);
          pesScratch.skipBits(1);
          timestampAdjuster.adjustTsTimestamp(dts);
          timestampRead = true;
        }
        // The stored pts is the adjuster's result, not the raw 33-bit value.
        this.pts = timestampAdjuster.adjustTsTimestamp(pts);
      }
    }
  }
}
