/*
 * Wraps another ExtractorInput and sends every read, peek, skip, position and retry call straight
 * to it, returning its result unchanged. The wrapper keeps no state of its own, so peek and read
 * positions are the delegate's. Subclasses can override single methods to change one behaviour and
 * keep the rest.
 */
package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public class ForwardingExtractorInput implements ExtractorInput {
    /**
     * Public and final: it is fixed at construction, but callers can also reach the wrapped input
     * directly and move its positions.
     */
    public final ExtractorInput delegate;

    public ForwardingExtractorInput(ExtractorInput input) {
        delegate = input;
    }

    @Override
    public boolean peekFully(byte[] bytes, int i, int j, boolean is) throws IOException {
        return delegate.peekFully(bytes, i, j, is);
    }

    @Override
    public boolean readFully(byte[] bytes, int i, int j, boolean is) throws IOException {
        return delegate.readFully(bytes, i, j, is);
    }

    @Override
    public boolean advancePeekPosition(int i, boolean is) throws IOException {
        return delegate.advancePeekPosition(i, is);
    }

    @Override
    public void advancePeekPosition(int i) throws IOException {
        delegate.advancePeekPosition(i);
    }

    @Override
    public int peek(byte[] buffer, int offset, int length) throws IOException {
        return delegate.peek(buffer, offset, length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return delegate.read(buffer, offset, length);
        }

    @Override
    public int skip(int length) throws IOException {
        return delegate.skip(length);
        }

    @Override
    public void peekFully(byte[] buffer, int offset, int length) throws IOException {
        delegate.peekFully(buffer, offset, length);
        }

    @Override
    public void readFully(byte[] buffer, int offset, int length) throws IOException {
        delegate.readFully(buffer, offset, length);
        }

    @Override
    public void skipFully(int length) throws IOException {
        delegate.skipFully(length);
        }

    @Override
    public long getLength() {
        return delegate.getLength();
        }

    @Override
    public long getPeekPosition() {
        return delegate.getPeekPosition();
        }

    @Override
    public long getPosition() {
        return delegate.getPosition();
        }

    @Override
    public void resetPeekPosition() {
        delegate.resetPeekPosition();
        }

    @Override
    public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        return delegate.skipFully(length, allowEndOfInput);
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        delegate.setRetryPosition(position, e);
    }
}
