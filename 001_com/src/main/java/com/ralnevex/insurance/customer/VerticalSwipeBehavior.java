/*
 * Vertical form of SwipeBehaviorBase: it moves views along Y and supplies a snapshot that records
 * Y translation and height. Its detector claims a touch only when the latest movement is at least
 * as vertical as it is horizontal. The detector writes the start translation, delta and direction
 * into fields inherited from the base detector.
 */
package com.ralnevex.insurance.customer;

import android.view.MotionEvent;
import android.view.View;

public
/**
 * 用来处理垂直方向的滑动
 *
 */
class VerticalSwipeBehavior extends SwipeBehaviorBase {


    /**
     * 基础行为包裹的范围值3.0f
     * @param host 给定的主机的值。
     */
    public VerticalSwipeBehavior(SwipeHost host) {
        this(host, 3.0F, 1.0F, -2.0F);
    }

    public VerticalSwipeBehavior(SwipeHost host, float basedOnWidthFullOffset, float basedOnWidthLitleOffset, float mentionSpeed) {
        // The argument order differs from this constructor's own: speed goes first, then the two
        // offsets.
        super(host, mentionSpeed, basedOnWidthFullOffset, basedOnWidthLitleOffset);
    }

    @Override
    public SwipeBehaviorBase.Snapshot createSnapshot() {
        return new VerticalSwipeBehavior.Snapshot();
    }

    @Override
    public SwipeBehaviorBase.SwipeDetectorBase createSwipeDetector() {
        return new VerticalSwipeBehavior.SwipeDetector();
    }

    @Override
    public void applyTranslation(View view, float translationY) {
        view.setTranslationY(translationY);
    }

    @Override
    public void applyTouchOffset(View view, float translationY, MotionEvent event) {
        // After moving the view, the event is shifted by translation minus pointer Y, so pointer 0
        // ends at the translation; e.g. translation 40 with touch at Y 100 shifts by -60 to Y 40.
        view.setTranslationY(translationY);
        float deltaY = translationY - event.getY(0);
        event.offsetLocation(0.0F, deltaY);
    }

    public static class SwipeDetector extends SwipeBehaviorBase.SwipeDetectorBase {
        public SwipeDetector() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean isDownward = true;
            // At least one historical sample is needed to measure movement, so a batch without
            // history is declined.
            if (event.getHistorySize() == 0) {
                return false;
            } else {
                float y = event.getY(0);
                // Compares pointer 0 with the oldest sample in the batch (history index 0);
                // historicalY is then reused to hold the historical X.
                float historicalY = event.getHistoricalY(0, 0);
                float deltaY = y - historicalY;
                float x = event.getX(0);
                historicalY = event.getHistoricalX(0, 0);
                // Motion that is mostly horizontal is declined and a tie counts as vertical; e.g.
                // dx 5 and dy 12 is accepted as downward, while dx 12 and dy 5 returns false.
                if (Math.abs(x - historicalY) > Math.abs(deltaY)) {
                    return false;
                } else {
                    startTranslation = view.getTranslationY();
                    delta = deltaY;
                    // A delta of zero counts as upward, so downward is false.
                    if (!(deltaY > 0.0F)) {
                        isDownward = false;
                    }

                    downward = isDownward;
                    return true;
                }
            }
        }
    }

    public static class Snapshot extends SwipeBehaviorBase.Snapshot {
        public Snapshot() {
            // Sets the inherited property to View.TRANSLATION_Y, the view's vertical translation.
            this.property = View.TRANSLATION_Y;
        }

        @Override
        public void capture(View view) {
            // Records the view's current Y translation and height at the moment of capture.
            translation = view.getTranslationY();
            height = view.getHeight();
        }
    }
}
