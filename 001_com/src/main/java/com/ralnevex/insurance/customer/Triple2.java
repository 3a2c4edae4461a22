/*
 * Holds three ZXing QR finder patterns copied in order from an array.
 */
package com.ralnevex.insurance.customer;

import com.google.zxing.qrcode.detector.FinderPattern;

public final class Triple2 {

    public final FinderPattern first;
    public final FinderPattern second;
    public final FinderPattern third;

    /**
     * Needs at least three elements; later ones are ignored, and fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    public Triple2(FinderPattern[] elements) {
        this.first = elements[0];
        this.second = elements[1];
        this.third = elements[2];
    }

    public FinderPattern getSecond() {
        return this.second;
    }

    public FinderPattern getThird() {
        return this.third;
    }

    public FinderPattern getFirst() {
        return this.first;
    }
}
