package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MediaClock;
import com.google.android.exoplayer2.util.Util;

/**
 * 流时间线记录器, 根据时钟推算播放位置
 */
public final class PlaybackPositionTracker implements MediaClock {

  public final Clock clock;

  public PlaybackParameters playbackParameters;

  public boolean started;

  public long basePositionUs;
  /**
   * Wall-clock anchor for basePositionUs. It is only read while started.
   */
  public long startRealtimeMs;

  /**
   * Creates a new tracker for calculating the playback position.
   * @param clock The clock to use for calculating the playback position.
   */
  public PlaybackPositionTracker(Clock clock) {
    this.clock = clock;
    playbackParameters = PlaybackParameters.DEFAULT;
  }

  /**
   * Starts extrapolating the playback position.
   */
  public void start() {
    // Repeated calls keep the first anchor, so elapsed time is not reset.
    if (!started) {
      startRealtimeMs = clock.elapsedRealtime();
      started = true;
    }
  }

  /**
   * Stops extrapolating the playback position.
   */
  public void stop() {
    if (started) {
      // Freeze the extrapolated position into the base before clearing started, otherwise the time
      // played since the anchor would be lost.
      setBasePositionUs(getPositionUs());
      started = false;
    }
  }

  /**
   * Sets the base position.
   * @param basePositionUs The base position, in microseconds, to use for extrapolation.
   */
  public void setBasePositionUs(long basePositionUs) {
    this.basePositionUs = basePositionUs;
    if (started) {
      // Re-anchor so elapsed time counts from the new base, not the old one.
      startRealtimeMs = clock.elapsedRealtime();
    }
  }

  // MediaClock implementation.

  @Override
  public void setPlaybackParameters(PlaybackParameters newPlaybackParameters) {
    if (started) {
      // Incorporate the old speed into basePositionUs.
      setBasePositionUs(getPositionUs());
    }
    playbackParameters = newPlaybackParameters;
  }

  @Override
  public PlaybackParameters getPlaybackParameters() {
    return playbackParameters;
  }

  @Override
  public long getPositionUs() {
    long positionUs = basePositionUs;
    if (started) {
      // The clock is in milliseconds, while positions are in microseconds.
      long elapsedSinceBaseMs = clock.elapsedRealtime() - startRealtimeMs;
      if (playbackParameters.speed == 1f) {
        positionUs += Util.msToUs(elapsedSinceBaseMs);
      } else {
        positionUs += playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedSinceBaseMs);
      }
    }
    return positionUs;
  }
}
