// Stand-in for com.github.rongi.rotate_layout.layout.RotateLayout of rotate-layout (not served by Maven Central): a
// layout that turns its single child by a multiple of 90 degrees. getAngle/setAngle are the library's members
// (DragWaterMarkerLayout animates the "angle" property with ObjectAnimator). Here the child is measured with width and
// height swapped for 90/270, laid out centred and drawn turned around the centre; touch positions are not turned.
package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RotateLayout extends FrameLayout {
    private int angle;

    public RotateLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public RotateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** The current turn in degrees, as last set (0 by default). */
    public int getAngle() {
        return angle;
    }

    /** Turns the child; a change re-measures (the sides swap at 90/270) and redraws. */
    public void setAngle(int degrees) {
        if (angle != degrees) {
            angle = degrees;
            requestLayout();
            invalidate();
        }
    }

    private boolean isSideways() {
        int a = ((Math.round(angle / 90f) * 90) % 360 + 360) % 360;
        return a == 90 || a == 270;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isSideways()) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int l = (w - cw) / 2;
            int t = (h - ch) / 2;
            child.layout(l, t, l + cw, t + ch);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (angle == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.rotate(-angle, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
