/*
 * Immutable holder for three long values (start, end and timeout) and two float chunk values, all
 * set once by the constructor.
 */
package com.ralnevex.insurance.customer;

public final class TimeoutConfig {
    public final long endMs;
    public final long startMs;
    public final long timeoutMs;
    public final float xChunk;
    public final float yChunk;

    public TimeoutConfig(long j, long j2, long j3, float f, float f2) {
        this.startMs = j;
        this.endMs = j2;
        this.timeoutMs = j3;
        this.xChunk = f;
        this.yChunk = f2;
    }
}
