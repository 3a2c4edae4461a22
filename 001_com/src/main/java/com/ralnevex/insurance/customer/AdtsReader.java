/*
 * Splits a byte stream into audio frames for an ExoPlayer track: it scans for a sync pattern,
 * collects a four-byte header that MpegAudioUtil.FrameHeader parses, then copies the rest of the
 * frame to the TrackOutput and stamps it with a time. consume drives a three-state machine, and
 * each state method advances the input position. A frame split across several calls resumes where
 * it stopped, through the shared fields state, bytesRead, lastByteWasFf and adtsScratch.
 * createTracks must run before consume, which asserts that trackOutput is set. The first valid
 * header also produces the track Format, once per reader, and later frames reuse the duration
 * derived from it.
 */
package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class AdtsReader implements ElementaryStreamReader {
    /**
     * Header length in bytes; adtsScratch holds exactly this many, with the two sync bytes at
     * indices 0 and 1.
     */
    private static final int HEADER_SIZE = 4;
    /**
     * Announced to the track in the Format as the largest sample size.
     */
    private static final int MAX_SIZE = 4096;
    private static final int STATE_FINDING_SAMPLE = 0;
    private static final int STATE_READING_FRAME = 2;
    private static final int STATE_READING_HEADER = 1;
    public final MpegAudioUtil.FrameHeader adtsHeader;
    public final ParsableByteArray adtsScratch;
    /**
     * Counts header bytes placed in adtsScratch, then keeps counting through the frame body, so it
     * reaches frameSize when the frame is done.
     */
    public int bytesRead;
    public int frameSize;
    public boolean hasOutputFormat;
    public String language;
    /**
     * Whether the last scanned byte was 0xFF, kept between calls so a sync pattern split across
     * two input buffers is still found.
     */
    public boolean lastByteWasFf;
    /**
     * Microseconds per frame, set from the first parsed header and added to timeUs after each
     * frame.
     */
    public long sampleDurationUs;
    public int state = STATE_FINDING_SAMPLE;
    public TrackOutput trackOutput;
    /**
     * Time of the next frame in microseconds; -9223372036854775807L marks it unknown, and no
     * sample metadata is written until packetStarted supplies a known time.
     */
    public long timeUs;
    public final String trackId;

    public AdtsReader() {
        this(null);
    }

    public AdtsReader(String trackId) {
        this.adtsScratch = new ParsableByteArray(HEADER_SIZE);
        // The first header byte is always 0xFF.
        this.adtsScratch.getData()[STATE_FINDING_SAMPLE] = (byte) -1;
        this.adtsHeader = new MpegAudioUtil.FrameHeader();
        this.timeUs = -9223372036854775807L;
        this.trackId = trackId;
    }

    @Override
    public void seek() {
        // Drops any partly read header or frame and the pending 0xFF so scanning restarts on the
        // new data; hasOutputFormat stays set, so the format is not sent again.
        this.state = STATE_FINDING_SAMPLE;
        this.bytesRead = STATE_FINDING_SAMPLE;
        this.lastByteWasFf = false;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        this.language = idGenerator.getFormatId();
        this.trackOutput = extractorOutput.track(idGenerator.getTrackId(), STATE_READING_HEADER);
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        // A packet without a known time keeps the current timeUs, which readFrameData has already
        // advanced by whole frame durations.
        if (pesTimeUs != -9223372036854775807L) {
            this.timeUs = pesTimeUs;
        }
    }

    @Override
    public void packetFinished() {
    }

    @Override
    public void consume(ParsableByteArray data) {
        Assertions.checkNotNull(this.trackOutput);
        // Each state method moves the read position forward, either to the buffer's end or to
        // where the next state begins, so the loop ends once the input is used up.
        while (data.bytesLeft() > 0) {
            switch (this.state) {
                case STATE_FINDING_SAMPLE /*0*/:
                    findSyncWord(data);
                    break;
                case STATE_READING_HEADER /*1*/:
                    readHeader(data);
                    break;
                case STATE_READING_FRAME /*2*/:
                    readFrameData(data);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public final void findSyncWord(ParsableByteArray buffer) {
        int i;
        byte[] adtsData = buffer.getData();
        int startOffset = buffer.getPosition();
        int endOffset = buffer.limit();
        for (i = startOffset; i < endOffset; i += STATE_READING_HEADER) {
            boolean byteIsFf;
            if ((adtsData[i] & 255) == 255) {
                byteIsFf = true;
            } else {
                byteIsFf = false;
            }
            // A sync word is a 0xFF byte followed by a byte with its top three bits set.
            boolean foundSyncword = this.lastByteWasFf && (adtsData[i] & 224) == 224;
            // Remembering this byte lets a 0xFF at the end of one buffer pair with the first byte
            // of the next call.
            this.lastByteWasFf = byteIsFf;
            if (foundSyncword) {
                // Reading resumes after the second sync byte. The 0xFF already sits at scratch
                // index 0 from the constructor and this byte goes to index 1, so bytesRead starts
                // at 2 and readHeader fills only indices 2 and 3. lastByteWasFf is cleared so a
                // 0xFF inside the header cannot start a later match.
                buffer.setPosition(i + STATE_READING_HEADER);
                this.lastByteWasFf = false;
                this.adtsScratch.getData()[STATE_READING_HEADER] = adtsData[i];
                this.bytesRead = STATE_READING_FRAME;
                this.state = STATE_READING_HEADER;
                return;
            }
        }
        // With no sync pattern found, the whole buffer is consumed so consume's loop stops;
        // lastByteWasFf carries a trailing 0xFF into the next call.
        buffer.setPosition(endOffset);
    }

    @RequiresNonNull("output")
    public final void readHeader(ParsableByteArray source) {
        // Reads only what is missing: with 1 byte left and bytesRead at 2, it copies 1 byte and
        // waits for the next call to complete the header.
        int bytesToRead = Math.min(source.bytesLeft(), HEADER_SIZE - this.bytesRead);
        source.readBytes(this.adtsScratch.getData(), this.bytesRead, bytesToRead);
        this.bytesRead += bytesToRead;
        if (this.bytesRead >= HEADER_SIZE) {
            this.adtsScratch.setPosition(STATE_FINDING_SAMPLE);
            // The four scratch bytes are read back as one big-endian int for parsing.
            if (this.adtsHeader.parseHeader(this.adtsScratch.readInt())) {
                this.frameSize = this.adtsHeader.frameSize;
                if (!this.hasOutputFormat) {
                    // Example: 1152 samples at 44100 Hz gives 1152000000 / 44100 = 26122
                    // microseconds after integer division.
                    this.sampleDurationUs = (((long) this.adtsHeader.samplesPerFrame) * 1000000) / ((long) this.adtsHeader.sampleRate);
                    Format format = new Format.Builder().setId(this.language).setSampleMimeType(this.adtsHeader.mimeType).setMaxInputSize(MAX_SIZE).setChannelCount(this.adtsHeader.channels).setSampleRate(this.adtsHeader.sampleRate).setLanguage(this.trackId).build();
                    this.trackOutput.format(format);
                    this.hasOutputFormat = true;
                }
                // The scratch is rewound so all four header bytes, sync included, are written as
                // the start of the sample; bytesRead stays at 4, so readFrameData writes only
                // frameSize minus 4 more bytes.
                this.adtsScratch.setPosition(STATE_FINDING_SAMPLE);
                this.trackOutput.sampleData(this.adtsScratch, HEADER_SIZE);
                this.state = STATE_READING_FRAME;
                return;
            }
            this.bytesRead = STATE_FINDING_SAMPLE;
            this.state = STATE_READING_HEADER;
        }
    }

    @RequiresNonNull("output")
    public final void readFrameData(ParsableByteArray source) {
        // Example: frameSize 417 with bytesRead 4 and 100 bytes available writes 100 and leaves
        // 313 for later calls.
        int bytesToRead = Math.min(source.bytesLeft(), this.frameSize - this.bytesRead);
        this.trackOutput.sampleData(source, bytesToRead);
        this.bytesRead += bytesToRead;
        if (this.bytesRead >= this.frameSize) {
            // Frames that arrive before any known time are written as data but get no metadata.
            if (this.timeUs != -9223372036854775807L) {
                // The size passed is the whole frame, header included, matching the bytes written
                // since the header.
                this.trackOutput.sampleMetadata(this.timeUs, STATE_READING_HEADER, this.frameSize, STATE_FINDING_SAMPLE, null);
                this.timeUs += this.sampleDurationUs;
            }
            // Back to scanning for the next sync pattern.
            this.bytesRead = STATE_FINDING_SAMPLE;
            this.state = STATE_FINDING_SAMPLE;
        }
    }
}
