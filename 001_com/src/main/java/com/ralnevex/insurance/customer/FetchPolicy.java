package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * Immutable value; equality and hashing cover all nine fields.
 */
public final class FetchPolicy {
    public final MediaSource.MediaPeriodId mode;

    public final long initialDelay;
    public final long maxDelay;

    public final boolean exclusive;
    public final boolean enabled;
    public final boolean repeating;
    public final boolean persistent;
    public final long endMillis;

    public FetchPolicy(MediaSource.MediaPeriodId mode, long startMs, long endMs, long initialDelay, long maxDelay, boolean exclusive, boolean enabled, boolean repeating, boolean persistent) {
        // Persistent and repeating each require enabled, and exclusive allows none of enabled,
        // repeating or persistent, so exclusive=true with enabled=true fails.
        Assertions.checkArgument(!persistent || enabled);
        Assertions.checkArgument(!repeating || enabled);
        Assertions.checkArgument(!exclusive || (!enabled && !repeating && !persistent));
        this.mode =  mode;
        this.startMillis =  startMs; ;
        this.endMillis =  endMs; ;
        this.initialDelay = initialDelay;
        this.maxDelay = maxDelay;

        this.exclusive = exclusive;
        this.enabled = enabled;
        this.repeating = repeating;
        this.persistent = persistent;

    }

    /**
     * Declared after the constructor but still final and assigned there.
     */
    public final long startMillis;

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FetchPolicy.class != o.getClass()) return false;
        FetchPolicy that = (FetchPolicy) o;

        return this.startMillis == that.startMillis
                && this.endMillis == that.endMillis
                && this.initialDelay == that.initialDelay
                && this.maxDelay == that.maxDelay
                && this.exclusive == that.exclusive
                && this.enabled == that.enabled
                && this.repeating == that.repeating
                && this.persistent == that.persistent
                && Util.areEqual(this.mode, that.mode);
    }

    @Override public int hashCode() {
        int hashCode = 17;
        // equals accepts a null mode, but this line throws NullPointerException when mode is null.
        hashCode = 31 * hashCode + mode.hashCode();
        // Each long is cut to its low 32 bits, so 0 and 4294967296 add the same term.
        hashCode = 31 * hashCode + (int) startMillis;
        hashCode = 31 * hashCode + (int) endMillis;
        hashCode = 31 * hashCode + (int) initialDelay;
        hashCode = 31 * hashCode + (int) maxDelay;
        hashCode = 31 * hashCode + (exclusive ? 1 : 0);
        hashCode = 31 * hashCode + (enabled ? 1 : 0);
        hashCode = 31 * hashCode + (repeating ? 1 : 0);
        hashCode = 31 * hashCode + (persistent ? 1 : 0);
        return hashCode;
    }




    public FetchPolicy withStartMillis(long startMillis) {
        // Returns this when unchanged; otherwise a new instance that passes the constructor checks
        // again.
        return startMillis == this.startMillis ? this
                : new FetchPolicy(mode, startMillis, endMillis, initialDelay, maxDelay, exclusive, enabled, repeating, persistent);
    }

    public FetchPolicy withEndMillis(long endMillis) {
        return endMillis == this.endMillis ? this
                : new FetchPolicy(mode, startMillis, endMillis, initialDelay, maxDelay, exclusive, enabled, repeating, persistent);
    }
}
