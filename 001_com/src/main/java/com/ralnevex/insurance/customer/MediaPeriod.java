package com.ralnevex.insurance.customer;

import java.io.IOException;

/**
 * Every position argument and long result here carries the Us suffix; keep them all in one unit.
 */
public interface MediaPeriod extends BufferedLoader {

    void maybeThrowPrepareError() throws IOException;

    TrackGroups getTrackGroups();

    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    void updateBuffer(long positionUs, boolean toKeyframe);

    long readDiscontinuityUs();

    @Override
    long getBufferedPositionUs();

    long seekToUs(long positionUs);

    @Override
    long getNextLoadPositionUs();

    @Override
    boolean continueLoading(long positionUs);

    @Override
    boolean isLoading();

    void prepare(PrepareCallback callback, long positionUs);

    long seekWithMode(long positionUs, SeekMode mode);

    @Override
    void discardBuffer(long positionUs);


    /**
     * Prepare callback typed to MediaPeriod, so BufferedLoader callbacks also receive this period.
     */
    interface PrepareCallback extends BufferedLoader.Callback<MediaPeriod> {

        void onPrepared(MediaPeriod mediaPeriod);

    }

}
