/*
 * Holds a per-sample table as four parallel arrays (byte offset, size, timestamp, flag bits) and
 * searches it by time for the nearest sample with flag bit 0 set, forward or backward. Timestamps
 * must be sorted ascending for the binary searches to work.
 */
package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class ChunkIndex2 {

    public final int[] flags;
    public final long[] offsets;
    public final int[] sizes;
    public final long[] timesUs;

    public final int length;

    public final long durationUs;
    public final Track sourceFormat;
    public final int maximumSize;

    public ChunkIndex2(Track formatInfo, long[] offsets, int[] sizes, int maximumSize, long[] timesUs, int[] flags, long durationUs) {
        Assertions.checkArgument(sizes.length == timesUs.length);
        Assertions.checkArgument(offsets.length == timesUs.length);
        Assertions.checkArgument(flags.length == timesUs.length);
        this.sourceFormat = formatInfo;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.durationUs = durationUs;
        this.length = offsets.length;
        // Sets bit 29 (536870912) on the last entry's flags. The array is kept without copying, so
        // the caller's array changes too.
        if (flags.length > 0) {
            flags[flags.length - 1] = flags[flags.length - 1] | 536870912;
        }
    }

    public int findNextKeyframe(long timeUs) {
        // binarySearchCeil gives the first index whose time is at or after timeUs, or the array
        // length when there is none; in that case the loop is skipped and -1 is returned.
        for (int i = Util.binarySearchCeil(this.timesUs, timeUs, true, false); i < this.timesUs.length; i++) {
            if ((this.flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    public int findPreviousKeyframe(long timeUs) {
        // binarySearchFloor gives the last index at or before timeUs, or -1 when every time is
        // later.
        for (int i = Util.binarySearchFloor(this.timesUs, timeUs, true, false); i >= 0; i--) {
            if ((this.flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }
}
