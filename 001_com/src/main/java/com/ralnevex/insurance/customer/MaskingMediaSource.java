/*
 * Wraps an ExoPlayer media source so that a timeline is available at once. That timeline masks the
 * source's initial timeline if the source has one, or else a single-window placeholder. A period
 * requested before any real timeline exists is kept in unpreparedMaskingMediaPeriod and only gets
 * its real period when prepareChildSourceInternal first receives a timeline. The first period uid
 * of the wrapped source is exchanged with DUMMY_ID through maskUid and unmaskUid, so an id handed
 * out against the placeholder still resolves afterwards. The flags timelineFromSource,
 * timelineReady and sourceRequested track these stages, and releaseSourceInternal clears the last
 * two.
 */
package com.ralnevex.insurance.customer;

import android.util.Pair;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ForwardingTimeline;
import com.google.android.exoplayer2.source.MaskingMediaPeriod;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * A {@link MediaSourceBase} which exposes a placeholder timeline until the wrapped source is
 * prepared.
 */
public final class MaskingMediaSource extends MediaSourceBase<Void> {
  public final MediaSource mediaSource;
  public final boolean lazyPreparation;
  public final Timeline.Window window;
  public final Timeline.Period period;

  /**
   * Always non-null. It starts as the constructor's masking timeline and is rebuilt on every
   * prepareChildSourceInternal call.
   */
  public MaskingTimeline timeline;
  /**
   * Only one pending period is held: a second createPeriod before the timeline is ready overwrites
   * it.
   */
  public MaskingMediaPeriod unpreparedMaskingMediaPeriod;

  public boolean timelineFromSource;
  public boolean timelineReady;
  public boolean sourceRequested;

  /**
   * Creates a new masking media source.
   *
   * @param mediaSource The enclosed {@link MediaSource}.
   * @param useLazyPreparation Whether to use lazy preparation.
   */
  public MaskingMediaSource(MediaSource mediaSource, boolean useLazyPreparation) {
    this.mediaSource = mediaSource;
    // Lazy preparation is kept only for single-window sources; for any other source,
    // prepareSourceInternal prepares the child at once.
    this.lazyPreparation = useLazyPreparation && mediaSource.isSingleWindow();
    window = new Timeline.Window();
    period = new Timeline.Period();
    Timeline mediaSourceTimeline = mediaSource.getInitialTimeline();
    // With an initial timeline, both masked uids are null, so maskUid and unmaskUid pass every uid
    // through unchanged. The placeholder path uses SINGLE_WINDOW_UID and DUMMY_ID instead.
    if (mediaSourceTimeline != null) {
      timeline = MaskingTimeline.create(mediaSourceTimeline, null, null);
      timelineFromSource = true;
    } else {
      timeline = MaskingTimeline.createDummy(mediaSource.getMediaItem());
    }
  }

  /** Returns the current masking timeline. */
  public Timeline getMaskingTimeline() {
    return timeline;
  }

  @Override
  public MediaItem getMediaItem() {
    return mediaSource.getMediaItem();
  }

  @Override
  public void prepareSourceInternal(TransferListener mediaTransferListener) {
    super.prepareSourceInternal(mediaTransferListener);
    // When lazy, the child is first prepared from createPeriod; sourceRequested stops the two
    // paths from both preparing it.
    if (!lazyPreparation) {
      sourceRequested = true;
      prepareChildSource(null, mediaSource);
    }
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() {
    // Nothing to do.
  }

  @Override
  public MaskingMediaPeriod createPeriod(
      MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
    MaskingMediaPeriod mediaPeriod = new MaskingMediaPeriod(id, allocator, startPositionUs);
    mediaPeriod.setMediaSource(mediaSource);
    // Once a real timeline exists, the period is created immediately against the unmasked uid.
    // Otherwise it waits in unpreparedMaskingMediaPeriod until prepareChildSourceInternal creates
    // it.
    if (timelineReady) {
      mediaPeriod.createPeriod(id.copyWithPeriodUid(unmaskUid(id.periodUid)));
    } else {
      unpreparedMaskingMediaPeriod = mediaPeriod;
      if (!sourceRequested) {
        sourceRequested = true;
        prepareChildSource(/* id= */ null, mediaSource);
      }
    }
    return mediaPeriod;
  }

  @RequiresNonNull("unpreparedMaskingMediaPeriod")
  public final void updateUnpreparedStartPosition(long startPositionUs) {
    MaskingMediaPeriod mediaPeriod = unpreparedMaskingMediaPeriod;
    int periodIndex = timeline.getIndexOfPeriod(mediaPeriod.id.periodUid);
    if (periodIndex == -1) {
      return;
    }
    Timeline.Period period = timeline.getPeriod(periodIndex, this.period);
    long limitUs = period.durationUs;
    if (limitUs != -9223372036854775807L && startPositionUs >= limitUs) {
      // Keep the start position below the period's limit.
      startPositionUs = Math.max(0, limitUs - 1);
    }
    mediaPeriod.overridePreparePositionUs(startPositionUs);
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    // The cast assumes every period passed in was made by createPeriod here.
    MaskingMediaPeriod deferredPeriod = (MaskingMediaPeriod) mediaPeriod;
    deferredPeriod.releasePeriod();
    if (deferredPeriod == unpreparedMaskingMediaPeriod) {
      unpreparedMaskingMediaPeriod = null;
    }
  }

  @Override
  public void releaseSourceInternal() {
    // Clearing these flags makes the next prepare or createPeriod request the child again and wait
    // for a fresh timeline. The current timeline and timelineFromSource are kept.
    timelineReady = false;
    sourceRequested = false;
    super.releaseSourceInternal();
  }

  @Override
  public MediaSource.MediaPeriodId adjustMediaPeriodId(
      Void id, MediaSource.MediaPeriodId mediaPeriodId) {
    // Child ids are rewritten to their masked form so the player sees DUMMY_ID for the wrapped
    // source's known period.
    return mediaPeriodId.copyWithPeriodUid(maskUid(mediaPeriodId.periodUid));
  }

  @Override
  public void prepareChildSourceInternal(Void id, MediaSource mediaSource, Timeline newTimeline) {
    MediaSource.MediaPeriodId idForMaskedMediaPeriod = null;
    // After the first timeline, updates only rewrap the new timeline with the same uids and
    // re-clamp the pending period's existing override.
    if (timelineReady) {
      timeline = timeline.withTimeline(newTimeline);
      if (unpreparedMaskingMediaPeriod != null) {
        updateUnpreparedStartPosition(unpreparedMaskingMediaPeriod.getPreparePositionOverrideUs());
      }
    } else if (newTimeline.isEmpty()) {
      timeline =
          timelineFromSource
              ? timeline.withTimeline(newTimeline)
              : MaskingTimeline.create(
                  newTimeline, Timeline.Window.SINGLE_WINDOW_UID, MaskingTimeline.DUMMY_ID);
    } else {
      // The start position defaults to window 0's default position. If the pending period's
      // prepare position, shifted into window time by its period offset, differs from the masking
      // timeline's window default, that position is kept instead. Example: placeholder default 0,
      // period offset 0, prepare position 3,000,000 us gives a start of 3,000,000 us.
      newTimeline.getWindow(0, window);
      long windowStartPositionUs = window.getDefaultPositionUs();
      Object windowUid = window.uid;
      if (unpreparedMaskingMediaPeriod != null) {
        long oldContentPositionUs = unpreparedMaskingMediaPeriod.getPreparePositionUs();
        timeline.getPeriodByUid(unpreparedMaskingMediaPeriod.id.periodUid, period);
        oldContentPositionUs = period.getPositionInWindowUs() + oldContentPositionUs;
        if (oldContentPositionUs
            != timeline.getWindow(0, window).getDefaultPositionUs()) {
          windowStartPositionUs = oldContentPositionUs;
        }
      }
      // Resolves the window-relative start into the new timeline's period uid and that period's
      // position.
      Pair<Object, Long> periodPositionUs =
          newTimeline.getPeriodPositionUs(window, period, 0, windowStartPositionUs);
      Object periodUid = periodPositionUs.first;
      long contentPositionUs = periodPositionUs.second;
      // After an initial source timeline, the existing uids (possibly null) are reused; otherwise
      // the real window uid and the resolved period uid become the ones masked.
      timeline =
          timelineFromSource
              ? timeline.withTimeline(newTimeline)
              : MaskingTimeline.create(newTimeline, windowUid, periodUid);
      if (unpreparedMaskingMediaPeriod != null) {
        updateUnpreparedStartPosition(contentPositionUs);
        MediaSource.MediaPeriodId periodId = unpreparedMaskingMediaPeriod.id;
        // Computed after the timeline swap so that unmaskUid maps DUMMY_ID to the newly resolved
        // period uid.
        idForMaskedMediaPeriod =
            periodId.copyWithPeriodUid(unmaskUid(periodId.periodUid));
      }
    }
    // The flags are set and the timeline published through refreshSourceInfo before the pending
    // period gets its real period.
    timelineFromSource = true;
    timelineReady = true;
    refreshSourceInfo(timeline);
    if (idForMaskedMediaPeriod != null) {
      Assertions.checkNotNull(unpreparedMaskingMediaPeriod)
          .createPeriod(idForMaskedMediaPeriod);
    }
  }

  /**
   * Replaces the placeholder period uid with the wrapped source's period uid, if the timeline knows
   * one. Otherwise, returns the given uid.
   *
   * @param maskedPeriodUid A period uid as exposed to the player.
   * @return The period uid to use with the wrapped media source.
   */
  public final Object unmaskUid(Object maskedPeriodUid) {
    // When the timeline holds no period uid, every uid, DUMMY_ID included, is returned unchanged.
    return (MaskingTimeline.getPeriodUid(timeline) != null
        && maskedPeriodUid.equals(MaskingTimeline.DUMMY_ID))
        ? MaskingTimeline.getPeriodUid(timeline)
        : maskedPeriodUid;
  }

  /**
   * Replaces the wrapped source's period uid with the placeholder period uid. Returns the same
   * object if it is not the period uid known to the timeline.
   *
   * @param unmaskedPeriodUid A period uid of the wrapped media source.
   * @return The period uid as exposed to the player.
   */
  public final Object maskUid(Object unmaskedPeriodUid) {
    return (MaskingTimeline.getPeriodUid(timeline) != null
        && MaskingTimeline.getPeriodUid(timeline).equals(unmaskedPeriodUid))
        ? MaskingTimeline.DUMMY_ID
        : unmaskedPeriodUid;
  }

  /** A placeholder timeline with a single window and a single period for a media item. */
  public static final class PlaceholderTimeline extends Timeline {

    /**
     * The item is placed into the single window that getWindow reports.
     */
    public final MediaItem mediaItem;

    public PlaceholderTimeline(MediaItem mediaItem) {
      this.mediaItem = mediaItem;
    }

    @Override
    public int getWindowCount() {
      return 1;
    }

    @Override
    public int getPeriodCount() {
      return 1;
    }

    @Override
    public Window getWindow(
        int windowIndex, Window window, long defaultPositionProjectionUs) {
      // Every window index yields the same non-seekable, dynamic window with SINGLE_WINDOW_UID;
      // window.isPlaceholder is then set true.
      window.set(
          Window.SINGLE_WINDOW_UID,
          mediaItem,
          /* manifest= */ null,
          -9223372036854775807L,
          -9223372036854775807L,
          -9223372036854775807L,
          /* isSeekable= */ false,
          /* isDynamic= */ true,
          null,
          0L,
          -9223372036854775807L,
          0,
          0,
          0L);
      window.isPlaceholder = true;
      return window;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
      // The id and uid are filled only when setIds is true; the uid used is DUMMY_ID, so it
      // matches what getIndexOfPeriod accepts.
      period.set(
          /* id= */ setIds ? 0 : null,
          /* uid= */ setIds ? MaskingTimeline.DUMMY_ID : null,
          /* windowIndex= */ 0,
          -9223372036854775807L,
          0L,
          AdPlaybackState.NONE,
          true);
      return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
      // Reference comparison: only the DUMMY_ID object maps to index 0, and any other uid gives
      // -1.
      return uid == MaskingTimeline.DUMMY_ID ?
          0 : -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
      return MaskingTimeline.DUMMY_ID;
    }
  }

  /**
   * A wrapping timeline which replaces the given window uid and period uid of its wrapped timeline
   * with placeholder uids.
   */
  public static final class MaskingTimeline extends ForwardingTimeline {

    /**
     * A fresh Object equals only itself, so no uid from a wrapped source can be mistaken for it.
     */
    public static final Object DUMMY_ID = new Object();

    public final Object windowUid;
    public final Object periodUid;

    public static MaskingTimeline create(
        Timeline timeline, Object windowUid, Object periodUid) {
      return new MaskingTimeline(timeline, windowUid, periodUid);
    }

    public static MaskingTimeline createDummy(MediaItem mediaItem) {
      return new MaskingTimeline(
          new PlaceholderTimeline(mediaItem), Window.SINGLE_WINDOW_UID, MaskingTimeline.DUMMY_ID);
    }

    /**
     * Returns null for timelines built with null uids, which unmaskUid and maskUid treat as "no
     * masking".
     */
    public static Object getPeriodUid(MaskingTimeline timeline) {
      return timeline.periodUid;
    }

    public MaskingTimeline(Timeline timeline, Object windowUid, Object periodUid) {
      super(timeline);
      this.windowUid = windowUid;
      this.periodUid = periodUid;
    }

    /**
     * Keeping both uids lets ids handed out earlier stay valid across timeline updates.
     */
    public MaskingTimeline withTimeline(Timeline timeline) {
      return new MaskingTimeline(timeline, windowUid, periodUid);
    }

    @Override
    public Window getWindow(
        int windowIndex, Window window, long defaultPositionProjectionUs) {
      timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
      // Only the window whose uid matches windowUid is renamed; other windows keep their own uids.
      if (Util.areEqual(window.uid, windowUid)) {
        window.uid = Window.SINGLE_WINDOW_UID;
      }
      return window;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
      timeline.getPeriod(periodIndex, period, setIds);
      // The swap applies only when ids were requested, so a period read without ids is left as the
      // wrapped timeline filled it.
      if (Util.areEqual(period.uid, periodUid) && setIds) {
        period.uid = DUMMY_ID;
      }
      return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
      // DUMMY_ID is translated back to the real period uid; if periodUid is null, DUMMY_ID is
      // looked up as-is.
      return timeline.getIndexOfPeriod(
          DUMMY_ID.equals(uid) && periodUid != null ? periodUid : uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
      Object uid = timeline.getUidOfPeriod(periodIndex);
      // The inverse of getIndexOfPeriod: the masked period's real uid is reported as DUMMY_ID.
      return Util.areEqual(uid, periodUid) ?
          DUMMY_ID : uid;
    }
  }
}
