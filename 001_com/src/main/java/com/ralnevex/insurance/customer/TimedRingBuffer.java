/*
 * FIFO of timestamped values kept in two parallel circular arrays that double in size when full.
 * add first clears everything if the new timestamp is not later than the newest one, so timestamps
 * rise strictly from head to tail. The poll methods remove entries from the head up to a requested
 * time and return the last one removed. The unsynchronized helpers are called here only from
 * synchronized methods.
 */
package com.ralnevex.insurance.customer;

import java.util.Arrays;

import com.google.common.base.Preconditions;

public final class TimedRingBuffer<V> {

    public long[] timestamps;
    public V[] values;
    public int size;
    public int head;

    public static <T> T[] newArray(int max) {
        return (T[])new Object[max];
    }

    public synchronized int size() {
        return size;
    }

    // Drops everything when the new timestamp is not after the newest stored one.
    public final void clearUpTo(long timeUs) {
        if (size > 0) {
            V[] array = values;
            int h = head;
            // Newest entry's index; for example head 8, size 4 and length 10 give (8+4-1)%10 = 1.
            int tail = (h + size - 1) % array.length;
            if (timeUs <= timestamps[tail]) {
                clear();
            }
        }
    }

    public final void grow() {
        V[] a1 = values;
        int cap = a1.length;
        if (size >= cap) {
            int newCap = cap * 2;
            long[] newTimestamps = new long[newCap];
            V[] newValues = newArray(newCap);
            // Unrolls the ring so the oldest entry lands at index 0: first the slots from head to
            // the array end, then the wrapped slots before head. For example capacity 4 and head 2
            // copy slots 2 and 3, then 0 and 1.
            int size1 = cap - head;
            System.arraycopy(timestamps, head, newTimestamps, 0, size1);
            System.arraycopy(values, head, newValues, 0, size1);
            int h = head;
            if (h > 0) {
                System.arraycopy(timestamps, 0, newTimestamps, size1, h);
                System.arraycopy(values, 0, newValues, size1, head);
            }
            timestamps = newTimestamps;
            values = newValues;
            head = 0;
        }
    }

    public final void addLast(long timestamp, V value) {
        int h = head;
        int sz = size;
        V[] a = values;
        // There is no capacity check here; add calls grow first so this slot is free.
        int tail = (h + sz) % a.length;
        timestamps[tail] = timestamp;
        a[tail] = value;
        size = sz + 1;
    }

    public final V removeHead() {
        Preconditions.checkState(size > 0);
        V[] a = values;
        int h = head;
        V value = a[h];
        a[h] = null;
        head = (h + 1) % a.length;
        size--;
        return value;
    }

    public final V pollUpTo(long timeUs, boolean sample) {
        long bestDist = Long.MAX_VALUE;
        V bestValue = null;
        while (this.size > 0) {
            // A negative delta means the head's timestamp is later than timeUs.
            long delta = timeUs - timestamps[head];
            // Stop at the first later value if only earlier ones are wanted or it is no closer than the last one
            if (delta < 0
                    && (sample || -delta >= bestDist)) {
                return bestValue;
            }
            // Earlier entries are removed even when they are not returned. For example, with 10,
            // 20, 30 stored, pollNearest(24) removes 10 and 20; 30 is 6 away, which is not closer
            // than 4, so 20 is returned and 30 stays.
            bestDist = delta;
            bestValue = removeHead();
        }
        return bestValue;
    }

    public synchronized V pollNearest(long timeUs) {
        return pollUpTo(timeUs, false);
    }

    public synchronized void clear() {
        head = 0;
        size = 0;
        Arrays.fill(values, null);
    }

    public synchronized void add(long timestamp, V value) {
        clearUpTo(timestamp);
        grow();
        addLast(timestamp, value);
    }

    public synchronized V poll() {
        return size == 0 ? null : removeHead();
    }

    public synchronized V pollBefore(long timeUs) {
        return pollUpTo(timeUs, true);
    }

    /**
     * Default capacity is 10; a capacity of zero would make the modulo in addLast divide by zero.
     */
    public TimedRingBuffer() {
        this(10);
    }

    public TimedRingBuffer(int initialCapacity) {
        timestamps = new long[initialCapacity];
        values = newArray(initialCapacity);
    }
}
