package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;

import java.nio.ByteBuffer;

/** Calculates positions to use as timestamps for an MP3 stream. */
public final class Mp3TimestampTracker {

    public boolean isInvalid;
    public long baseTimeUs;
    public long sampleCount;

    /**
     * Updates the tracker sample count and returns the timestamp to attach to the buffer.
     *
     * @param format The format being used.
     * @param buffer The buffer that's being queued.
     * @return timestamp to attach to the buffer
     */
    public long readTimestamp(Format format, DecoderInputBuffer buffer) {
        // The first buffer after reset, or after an invalid header, fixes the base time.
        if (sampleCount == 0) {
            baseTimeUs = buffer.timeUs;
        }

        // Once a header is invalid, input timestamps pass through until reset().
        if (isInvalid) {
            return buffer.timeUs;
        }

        ByteBuffer data = Assertions.checkNotNull(buffer.data);
        int syncBytes = 0;
        // Reads bytes 0–3 big-endian as the frame header; fewer than 4 bytes throws.
        for (int i = 0; i < 4; ++i) {
            syncBytes <<= 8;
            syncBytes |= data.get(i) & 0xFF;
        }

        int frameCount = MpegAudioUtil.getFrameSampleCount(syncBytes);
        if (frameCount == -1) {
            // Resetting the count makes the next buffer set a new base time.
            isInvalid = true;
            sampleCount = 0;
            baseTimeUs = buffer.timeUs;
            Log.w("C2Mp3TimestampTracker", "MPEG audio header is invalid.");
            return buffer.timeUs;
        }

        // Computed before adding this frame, so it marks the frame's start.
        long timeUs = timeUsForSampleRate(format.sampleRate);
        sampleCount += frameCount;
        return timeUs;
    }

    /** Resets the time tracker. */
    public void reset() {
        baseTimeUs = 0;
        sampleCount = 0;
        isInvalid = false;
    }

    /** Returns the timestamp for the given sample rate, skipping the first 529 samples. */
    public final long timeUsForSampleRate(long sampleRate) {
        // The 529-sample skip keeps early frames at baseTimeUs; e.g. 1681 samples at 44100 Hz
        // gives base + 1152*1e6/44100 = base + 26122 us. A rate of 0 throws ArithmeticException.
        return baseTimeUs + Math.max(0L, ((sampleCount - 529L) * 1_000_000L) / sampleRate);
    }

    /** Returns the current timestamp to use. */
    public long getTimeUs(Format format) {
        return timeUsForSampleRate(format.sampleRate);
    }
}
