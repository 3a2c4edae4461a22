package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.ua0b3ud5ud2;

public abstract class TimedChunk extends ChunkBase {
  public final long durationUs;

  public TimedChunk(
      com.google.android.exoplayer2.upstream.ud5ud3ua0eaua0b2 dataSpec,
      com.google.android.exoplayer2.upstream.ua459u4e6ua026 dataSource,
      ua0b3ud5ud2 trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long startTimeUs,
      long endTimeUs,
      long durationUs) {
    super(
        dataSpec,
        dataSource,
        1,
        trackFormat,
        trackSelectionReason,
        trackSelectionData,
        startTimeUs,
        endTimeUs);
    // trackFormat is rejected when null, but only after super has already run.
    Checks.checkNotNull(trackFormat);
    this.durationUs = durationUs;
  }

  /**
   * -1 marks an unknown duration and is returned unchanged; otherwise 5000 gives 5001.
   */
  public long getNextPosition() {
    return durationUs != -1L ? durationUs + 1 : -1L;
  }

  public abstract boolean isEndOfStream();
}
