/*
 * Holds one chunk request with a pending flag; reset clears both.
 */
package com.ralnevex.insurance.customer;

public final class PendingRequest {

    public boolean pending;
    public com.google.android.exoplayer2.source.chunk.Chunk request;

    public void reset() {
        this.request = null;
        this.pending = false;
    }
}
