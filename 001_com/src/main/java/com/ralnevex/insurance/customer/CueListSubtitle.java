/*
 * A subtitle with at most one cue, shown from time zero onward. It has a single event time at 0
 * and returns its cues for any non-negative time. Before zero it returns an empty list. EMPTY
 * holds no cues.
 */
package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

public final class CueListSubtitle implements Subtitle {

    public static final CueListSubtitle EMPTY = new CueListSubtitle();

    public final List<Cue> cues;

    public CueListSubtitle(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }

    public CueListSubtitle() {
        this.cues = Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 is valid, matching the single event reported by getEventTimeCount.
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Example: timeUs -5 gives index 0, the event still ahead; timeUs 0 or later gives -1,
        // meaning none remain.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }
}
