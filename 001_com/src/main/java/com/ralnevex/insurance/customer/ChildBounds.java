/*
 * Accumulates the margin-inclusive bounding box of child views, alongside size, padding, margin,
 * scale and child bookkeeping fields that callers set directly.
 */
package com.ralnevex.insurance.customer;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ChildBounds {
    public int width;
    public int height;

    /**
     * The edges start inverted so the first accumulate call sets each one; with no children minX
     * stays above maxX.
     */
    public int minX = Integer.MAX_VALUE;
    public int minY = Integer.MAX_VALUE;
    public int maxX = Integer.MIN_VALUE;
    public int maxY = Integer.MIN_VALUE;

    public int gravity;

    public int childCount;

    public List<Integer> childIndices = new ArrayList<>();

    public int padding;

    public int marginTop;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;

    public float scaleX;
    public float scaleY;

    /**
     * Layout params must be MarginLayoutParams or the cast fails. Example: left 10, leftMargin 2,
     * offsetX 3 give a candidate minX of 5; right 50, rightMargin 4, scaleOffsetX 6 give a
     * candidate maxX of 60.
     */
    public void accumulate(View childView, int offsetX, int offsetY, int scaleOffsetX, int scaleOffsetY) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
        minX = Math.min(minX, childView.getLeft() - params.leftMargin - offsetX);
        minY = Math.min(minY, childView.getTop() - params.topMargin - offsetY);

        maxX = Math.max(maxX, childView.getRight() + params.rightMargin + scaleOffsetX);
        maxY = Math.max(maxY, childView.getBottom() + params.bottomMargin + scaleOffsetY);
    }

    public int getWidth() {
        return width;
    }

    /**
     * Subtracts padding once from width: width 100 and padding 8 give 92.
     */
    public int getContentWidth() {
        return width - padding;
    }

    public int getHeight() {
        return height;
    }
}
