/*
 * Abstract reader whose public fields hold track, timing, format, position and flag values.
 * Subclasses supply seeking, track lookup and reading a sample, and each of these may throw
 * IOException.
 */
package com.ralnevex.insurance.customer;

import java.io.IOException;

public abstract class SampleReader {

    public int trackIndex;
    public long timeUs;
    public int channelCount;
    public int sampleRate;
    public int bufferSize;
    public int sampleCount;
    public long bytePosition;
    public int flags;
    public boolean hasMore;

    public abstract SeekResult seek(long timeUs) throws IOException;

    public abstract TrackOutput track(int id) throws IOException;

    public abstract SampleResult readSample(long time, int index) throws IOException;

}
