/*
 * Mutable state for one block, holding per-entry arrays (timestamps, offsets), per-sample arrays
 * (sizes, values, flags, synced) and a byte buffer. All arrays start empty, so ensureCapacity must
 * run before any index is read. markFilled sets both dirty and needsFlush; writeTo and readFrom
 * move the buffer's contents and clear needsFlush; reset clears the counters and flags but keeps
 * every array.
 */
package com.ralnevex.insurance.customer;

import com.ralnevex.insurance.customer.u4e7ua132ua268;
import com.ralnevex.insurance.customer.ua0b3ua268ua0ae;

import java.io.IOException;

public final class ReadBuffer {
    public BlockHeader header;
    public long sizeBytes;
    public long position;
    public long lastTimestamp;
    public boolean ended;

    public final ua0b3ua268ua0ae buffer;
    public boolean dirty;
    public boolean needsFlush;

    public int entryCount;
    public long[] timestamps;
    public int[] offsets;
    public long baseOffset;

    public int capacity;
    public int[] sizes;
    public long[] values;
    public boolean[] flags;
    public boolean[] synced;

    public PendingBlock pending;

    public ReadBuffer() {
        timestamps = new long[0];
        offsets = new int[0];
        sizes = new int[0];
        values = new long[0];
        flags = new boolean[0];
        synced = new boolean[0];
        buffer = new ua0b3ua268ua0ae();
    }

    public void markFilled(int entries) {
        buffer.ʿʽـʻ(entries);
        needsFlush = true;
        dirty = true;
    }

    public void ensureCapacity(int count, int sampleCapacity) {
        this.entryCount = count;
        this.capacity = sampleCapacity;
        // Arrays only grow and are replaced without copying, so growing drops whatever the old
        // arrays held.
        if (offsets.length < count) {
            timestamps = new long[count];
            offsets = new int[count];
        }
        // Integer division rounds the headroom down: a capacity of 8 allocates 10 slots, but a
        // capacity of 3 allocates only 3.
        if (sizes.length < sampleCapacity) {
            // Grow with 25% headroom to avoid frequent reallocation.
            int fillCapacity = (sampleCapacity * 125) / 100;
            sizes = new int[fillCapacity];
            values = new long[fillCapacity];
            flags = new boolean[fillCapacity];
            synced = new boolean[fillCapacity];
        }
    }

    public void writeTo(ua0b3ua268ua0ae target) {
        target.ˆـʻי(buffer.ʻᵎˈˊ(), 0, buffer.יᵢʾᵢ());
        buffer.ᵔⁱˑـ(0);
        needsFlush = false;
    }

    /**
     * Capacity, position, sizeBytes and the arrays are left as they are, so a reused buffer keeps
     * its allocations.
     */
    public void reset() {
        entryCount = 0;
        lastTimestamp = 0;
        ended = false;
        dirty = false;
        needsFlush = false;
        pending = null;
    }

    public void readFrom(u4e7ua132ua268 input) throws IOException {
        input.readFully(buffer.ʻᵎˈˊ(), 0, buffer.יᵢʾᵢ());
        buffer.ᵔⁱˑـ(0);
        needsFlush = false;
    }

    public long getOffset(int index) {
        return values[index];
    }

    /**
     * Returns false for every index until markFilled sets dirty, whatever the synced array holds.
     */
    public boolean isSynced(int index) {
        return dirty && synced[index];
    }
}
