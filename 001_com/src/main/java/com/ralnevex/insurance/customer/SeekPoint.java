/*
 * Holds an immutable pair of a time in microseconds and a position, with ZERO as the shared
 * origin. equals requires the exact same class and compares both fields.
 */
package com.ralnevex.insurance.customer;

/**
 * 定位查找操作的结构体
 */
public final class SeekPoint {

    public static final SeekPoint ZERO = new SeekPoint(0, 0);

    public final long timeUs;
    public final long position;

    /**
     * @param timeUs The time of the seek point, in microseconds.
     * @param position The position of the seek point.
     */
    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        SeekPoint otherSeekPoint = (SeekPoint) other;
        return timeUs == otherSeekPoint.timeUs && position == otherSeekPoint.position;
    }

    @Override
    public int hashCode() {
        // Each long is cast to int, so points differing only in their high 32 bits share a hash;
        // equals still separates them.
        int result = (int) timeUs;
        result = 31 * result + (int) position;
        return result;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }
}
