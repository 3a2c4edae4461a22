/*
 * Holds three PointF points under final references. The setters change coordinates in place, and
 * the getters return the live points, so a caller's edits change the triple itself.
 */
package com.ralnevex.insurance.customer;

import android.graphics.PointF;

public class PointTriple {

    public final PointF first;
    public final PointF second;
    public final PointF third;

    public PointTriple() {
        this.first = new PointF();
        this.second = new PointF();
        this.third = new PointF();
    }

    public void setFirst(float x, float y) {
        this.first.set(x, y);
    }

    public void setSecond(float x, float y) {
        this.second.set(x, y);
    }

    public PointF getSecond() {
        return second;
    }

    public PointF getThird() {
        return third;
    }

    public void setThird(float x, float y) {
        this.third.set(x, y);
    }

    public PointF getFirst() {
        return this.first;
    }

    /**
     * Keeps the caller's objects rather than copies, so both sides share them. Null is not
     * rejected.
     */
    public PointTriple(PointF first, PointF second, PointF third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
