/*
 * Base for an ExoPlayer source built from child MediaSources, each stored under an id of type T.
 * The parent's enable, disable and release steps are passed on to every child. Each child's load
 * and DRM events are re-sent as the parent's own, after subclass hooks remap the window index,
 * period id and media times. prepareSourceInternal must run before prepareChildSource, which needs
 * the handler it creates. Child timelines reach subclasses through prepareChildSourceInternal.
 */
package com.ralnevex.insurance.customer;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.HashMap;

public abstract class MediaSourceBase<T> extends BaseMediaSource {
  /**
   * Saved by prepareSourceInternal and handed to every child prepared afterwards.
   */
  public TransferListener mediaTransferListener;
  /**
   * Handler on the looper that prepared this source; child events are delivered on it. It stays
   * null until preparation, and checkNotNull then fails.
   */
  public Handler eventHandler;
  
  /**
   * One entry per child id; emptied on release so the ids can be used again.
   */
  public final HashMap<T, SourceEntry<T>> childSources = new HashMap<>();
  
  public final void prepareChildSource(final T id, MediaSource mediaSource) {
    // Ids must be unique; a second child with the same id throws IllegalArgumentException.
    Assertions.checkArgument(!this.childSources.containsKey(id));
    // The lambda captures the id so each child's timeline updates arrive with the right key. This
    // same caller object is kept and later passed to enable, disable and releaseSource for that
    // child.
    MediaSource.MediaSourceCaller caller = (source, timeline) -> forwardPrepareChildSource(id, source, timeline);
    EventForwarder eventForwarder = new EventForwarder(id);
    // Stored before prepareSource, so the entry already exists if the child reports a timeline
    // during preparation.
    this.childSources.put(id, new SourceEntry<>(mediaSource, caller, eventForwarder));
    mediaSource.addEventListener(Assertions.checkNotNull(this.eventHandler), eventForwarder);
    mediaSource.addDrmEventListener(Assertions.checkNotNull(this.eventHandler), eventForwarder);
    mediaSource.prepareSource(caller, this.mediaTransferListener, getPlayerId());
    // Keeps a child added while the parent is disabled in the disabled state too.
    if (!isEnabled()) {
      mediaSource.disable(caller);
    }
  }
  
  @Override
  public void enableInternal()
  {
    // Each child is enabled with the caller it was prepared with.
    for (SourceEntry<T> sourceEntry : this.childSources.values())
    {
      sourceEntry.mediaSource.enable(sourceEntry.caller);
    }
  }
  
  @Override
  public void prepareSourceInternal(TransferListener transferListener)
  {
    this.mediaTransferListener = transferListener;
    this.eventHandler = Util.createHandlerForCurrentLooper();
  }
  
  @Override
  public void releaseSourceInternal()
  {
    // Releases each child and removes the forwarder registered for it in prepareChildSource.
    for (SourceEntry<T> sourceEntry : this.childSources.values())
    {
      sourceEntry.mediaSource.releaseSource(sourceEntry.caller);
      sourceEntry.mediaSource.removeEventListener(sourceEntry.eventForwarder);
      sourceEntry.mediaSource.removeDrmEventListener(sourceEntry.eventForwarder);
    }
    this.childSources.clear();
  }
  
  @Override
  public void disableInternal()
  {
    for (SourceEntry<T> sourceEntry : this.childSources.values())
    {
      sourceEntry.mediaSource.disable(sourceEntry.caller);
    }
  }
  
  /** Returning null drops the event for this child. */
  public abstract MediaSource.MediaPeriodId adjustMediaPeriodId(T id, MediaSource.MediaPeriodId mediaPeriodId);
  
  /**
   * Default keeps times as they are. If an override returns mediaTimeMs + 5000, a load spanning
   * 0–2000 ms is re-sent as 5000–7000 ms.
   */
  public long adjustMediaTime(T id, long mediaTimeMs)
  {
    return mediaTimeMs;
  }
  
  /**
   * Default keeps the child's window index as the parent's.
   */
  public int adjustWindowIndex(T id, int windowIndex)
  {
    return windowIndex;
  }
  
  /**
   * The cast is unchecked; the id here always comes from the T captured in prepareChildSource.
   */
  private void forwardPrepareChildSource(Object childId, MediaSource mediaSource, Timeline timeline) {
    prepareChildSourceInternal((T) childId, mediaSource, timeline);
  }
  
  public abstract void prepareChildSourceInternal(T id, MediaSource mediaSource, Timeline timeline);
  
  public final class EventForwarder
    implements MediaSourceEventListener, DrmSessionEventListener
  {
    /**
     * Starts with the parent's dispatchers for no particular period; shouldForwardEvent replaces
     * them once a child event names its window and period.
     */
    public MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher = MediaSourceBase.this.createEventDispatcher(null);
    public final T childId;
    public DrmSessionEventListener.EventDispatcher drmEventDispatcher = MediaSourceBase.this.createDrmEventDispatcher(null);
    
    public EventForwarder(T childId)
    {
      this.childId = childId;
    }
    
    @Override
    public void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.drmEventDispatcher.drmKeysLoaded();
      }
    }
    
    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.mediaSourceEventDispatcher.upstreamDiscarded(adjustMediaLoadData(mediaLoadData));
      }
    }
    
    @Override
    public void onDrmSessionAcquired(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, int state)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.drmEventDispatcher.drmSessionAcquired(state);
      }
    }
    
    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo dataSpec, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.mediaSourceEventDispatcher.loadError(dataSpec, adjustMediaLoadData(mediaLoadData), error, wasCanceled);
      }
    }
    
    @Override
    public void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.drmEventDispatcher.drmKeysRestored();
      }
    }
    
    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.mediaSourceEventDispatcher.downstreamFormatChanged(adjustMediaLoadData(mediaLoadData));
      }
    }
    
    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo dataSpec, MediaLoadData mediaLoadData)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.mediaSourceEventDispatcher.loadStarted(dataSpec, adjustMediaLoadData(mediaLoadData));
      }
    }
    
    @Override
    public void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.drmEventDispatcher.drmKeysRemoved();
      }
    }
    
    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.drmEventDispatcher.drmSessionManagerError(error);
      }
    }
    
    @Override
    public void onDrmSessionReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.drmEventDispatcher.drmSessionReleased();
      }
    }
    
    /** Maps the child's window index and period id, refreshing the dispatchers when they change. */
    public final boolean shouldForwardEvent(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId)
    {
      // Events without a period id are forwarded with a null period and skip adjustMediaPeriodId;
      // only events with a period can be dropped.
      MediaSource.MediaPeriodId adjustedMediaPeriodId = null;
      if (mediaPeriodId != null)
      {
        adjustedMediaPeriodId = MediaSourceBase.this.adjustMediaPeriodId(this.childId, mediaPeriodId);
        if (adjustedMediaPeriodId == null) {
          return false;
        }
      }
      windowIndex = MediaSourceBase.this.adjustWindowIndex(this.childId, windowIndex);
      // Dispatchers are rebuilt only when the window or period changes, so a run of events from
      // one period reuses the same instance. The 0L is the time offset given to the new
      // dispatcher.
      if ((this.mediaSourceEventDispatcher.windowIndex != windowIndex) || (!Util.areEqual(this.mediaSourceEventDispatcher.mediaPeriodId, adjustedMediaPeriodId))) {
        this.mediaSourceEventDispatcher = MediaSourceBase.this.createEventDispatcher(windowIndex, adjustedMediaPeriodId, 0L);
      }
      if ((this.drmEventDispatcher.windowIndex != windowIndex) || (!Util.areEqual(this.drmEventDispatcher.mediaPeriodId, adjustedMediaPeriodId))) {
        this.drmEventDispatcher = MediaSourceBase.this.createDrmEventDispatcher(windowIndex, adjustedMediaPeriodId);
      }
      return true;
    }
    
    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo dataSpec, MediaLoadData mediaLoadData)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.mediaSourceEventDispatcher.loadCompleted(dataSpec, adjustMediaLoadData(mediaLoadData));
      }
    }
    
    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo dataSpec, MediaLoadData mediaLoadData)
    {
      if (shouldForwardEvent(windowIndex, mediaPeriodId)) {
        this.mediaSourceEventDispatcher.loadCanceled(dataSpec, adjustMediaLoadData(mediaLoadData));
      }
    }
    
    @Override
    public void onDrmSessionAcquired(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
      // Delegates to the listener interface's default for this older overload.
      DrmSessionEventListener.super.onDrmSessionAcquired(windowIndex, mediaPeriodId);
    }
    
    public final MediaLoadData adjustMediaLoadData(MediaLoadData mediaLoadData)
    {
      // Both ends pass through the subclass hook on their own, so an override can move start and
      // end by different amounts.
      long mediaStartTimeMs = MediaSourceBase.this.adjustMediaTime(this.childId, mediaLoadData.mediaStartTimeMs);
      long mediaEndTimeMs = MediaSourceBase.this.adjustMediaTime(this.childId, mediaLoadData.mediaEndTimeMs);
      // If neither time changed, the original object is returned and nothing is allocated.
      if ((mediaStartTimeMs == mediaLoadData.mediaStartTimeMs) && (mediaEndTimeMs == mediaLoadData.mediaEndTimeMs)) {
        return mediaLoadData;
      }
      // Copies every other field unchanged and swaps in only the adjusted start and end times.
      return new MediaLoadData(mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.trackFormat, mediaLoadData.trackSelectionReason, mediaLoadData.trackSelectionData, mediaStartTimeMs, mediaEndTimeMs);
    }
  }
  
  /**
   * Keeps each child's source, caller and forwarder together so release can undo what
   * prepareChildSource registered.
   */
  public static final class SourceEntry<T>
  {
    public final MediaSource mediaSource;
    public final MediaSource.MediaSourceCaller caller;
    public final MediaSourceBase<T>.EventForwarder eventForwarder;
    
    public SourceEntry(MediaSource mediaSource, MediaSource.MediaSourceCaller caller, MediaSourceBase<T>.EventForwarder eventForwarder)
    {
      this.mediaSource = mediaSource;
      this.caller = caller;
      this.eventForwarder = eventForwarder;
    }
  }
}
