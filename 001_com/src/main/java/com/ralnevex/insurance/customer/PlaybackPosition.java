/*
 * Mutable pair of a long time value and an int index with plain getters and setters; nothing
 * checks or links the two fields.
 */
package com.ralnevex.insurance.customer;

public class PlaybackPosition {
    public long timeUs;
    public int index;

    public PlaybackPosition(long timeUs, int index) {
        this.timeUs = timeUs;
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setTimeUs(long j) {
        this.timeUs = j;
    }

    public long getTimeUs() {
        return this.timeUs;
    }
}
