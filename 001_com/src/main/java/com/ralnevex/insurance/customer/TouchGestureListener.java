package com.ralnevex.insurance.customer;

import android.view.MotionEvent;

/**
 * Contract for handling touch events, taking a gesture callback and reporting whether swipe or
 * drag is allowed.
 */
public interface TouchGestureListener {
    boolean onTouchEvent(MotionEvent event);

    void setGestureCallback(GestureCallback callback);

    boolean canSwipe();

    boolean canDrag();
}
