/*
 * Describes a loadable media period built on ExoPlayer's SequenceableLoader. It adds preparation
 * through a callback, track group access, track selection, buffer updates, discontinuity reads and
 * two seek forms. Loading and buffering methods inherited from SequenceableLoader are redeclared
 * here alongside the period-specific ones.
 */
package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.io.IOException;

public interface MediaPeriod extends SequenceableLoader {

    void maybeThrowPrepareError() throws IOException;

    TrackGroupArray getTrackGroups();

    /**
     * Takes the selections together with the flag arrays and the stream array, and returns a
     * position as a long.
     */
    long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    void updateBuffer(long positionUs, boolean toKeyframe);

    long readDiscontinuityUs();

    /**
     * Redeclared from SequenceableLoader, so one implementation satisfies both interfaces.
     */
    @Override
    long getBufferedPositionUs();

    long seekToUs(long positionUs);

    @Override
    long getNextLoadPositionUs();

    @Override
    boolean continueLoading(long positionUs);

    @Override
    boolean isLoading();

    /**
     * Prepare reports back through the given callback, not through a return value.
     */
    void prepare(PrepareCallback callback, long positionUs);

    /**
     * Like seekToUs, but it also takes SeekParameters for how the position is chosen.
     */
    long seekWithMode(long positionUs, SeekParameters mode);

    @Override
    void reevaluateBuffer(long positionUs);


    /**
     * Prepare callback typed to MediaPeriod, so SequenceableLoader callbacks also receive this period.
     */
    interface PrepareCallback extends SequenceableLoader.Callback<MediaPeriod> {

        /**
         * Receives the period that finished preparing.
         */
        void onPrepared(MediaPeriod mediaPeriod);

    }

}
