/*
 * Maps playback time to byte offsets for a stream of equally sized chunks starting at firstOffset.
 * The constructor derives the chunk count from the byte span and the duration from that count.
 * getSeekPoints picks the chunk at or before a target time, adding the following chunk when the
 * target falls strictly between them.
 */
package com.ralnevex.insurance.customer;

/**
 * A seek map for a stream of fixed-size chunks, mapping time linearly to byte position.
 */
public final class ChunkSeekMap implements SeekMap {

    public final TrackInfo track;
    public final int chunkSize;
    public final long firstOffset;
    public final long chunkCount;
    public final long durationUs;

    public ChunkSeekMap(TrackInfo track, int chunkSize, long firstOffset, long lastOffset) {
        this.track = track;
        this.chunkSize = chunkSize;
        this.firstOffset = firstOffset;
        // The byte span is divided by sampleSize and truncated, so a trailing partial chunk is not
        // counted.
        this.chunkCount = (lastOffset - firstOffset) / track.sampleSize;
        this.durationUs = this.chunkToTimeUs(this.chunkCount);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Integer division picks the chunk; for example timescale 8000, chunkSize 1000 and timeUs
        // 300000 give 2400000000000 / 1000000000 = 2.
        long chunk = BinarySearchUtil.clamp((track.timescale * timeUs) / ((long)chunkSize * 1000000), 0, chunkCount - 1);
        long position = firstOffset + (chunk * track.sampleSize);
        long timeUs0 = chunkToTimeUs(chunk);
        SeekPoint firstSeekPoint = new SeekPoint(timeUs0, position);
        // There is no second point for the last chunk or for an exact hit.
        if (timeUs0 < timeUs && chunk != chunkCount - 1) {
            long chunk2 = chunk + 1;
            long position2 = firstOffset + (chunk2 * track.sampleSize);
            long timeUs2 = chunkToTimeUs(chunk2);
            SeekPoint secondSeekPoint = new SeekPoint(timeUs2, position2);
            return new SeekMap.SeekPoints(firstSeekPoint, secondSeekPoint);
        } else {
            return new SeekMap.SeekPoints(firstSeekPoint);
        }
    }

    public final long chunkToTimeUs(long chunk) {
        return BinarySearchUtil.scaleLong(chunk * chunkSize, 1000000, track.timescale);
    }
}
