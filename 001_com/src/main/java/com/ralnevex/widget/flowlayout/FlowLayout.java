/*
 * Places visible children in rows, starting a new row when the next child plus the child spacing
 * would pass the inner width, and lines each row up at the left, centre or right. onMeasure wraps
 * the children to count the rows and size the layout, counting sizes only up to the row limit.
 * onLayout wraps them again by the same rule against the width it got, keeps each row's views,
 * width and height, and places them. Children of rows past the limit are shrunk to nothing. Child
 * margins count in both wrapping and placing.
 */
package com.ralnevex.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * Rows line up at the start, the centre or the end (setGravity); setChildSpacing and setRowSpacing
 * put gaps between the children of a row and between rows.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Row alignments for setGravity; any other value lines rows up at the left.
     */
    public static final int LEFT = -1;
    public static final int CENTER = 0;
    public static final int RIGHT = 1;

    private int mGravity = LEFT;
    private float mRowSpacing;
    private int mChildSpacing;
    /**
     * Rows built by the last onLayout. The row's tallest child and its width sit at the same index
     * in the two lists below.
     */
    private final List<List<View>> mAllViews = new ArrayList<>();
    private final List<Integer> mLineHeights = new ArrayList<>();
    private final List<Integer> mLineWidths = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    /** The gap between two rows, in pixels. */
    public float getRowSpacing() {
        return mRowSpacing;
    }

    public void setRowSpacing(float rowSpacing) {
        mRowSpacing = rowSpacing;
        requestLayout();
    }

    /** The gap between two children of a row, in pixels. */
    public int getChildSpacing() {
        return mChildSpacing;
    }

    public void setChildSpacing(int childSpacing) {
        mChildSpacing = childSpacing;
        requestLayout();
    }

    private int mMaxRows = Integer.MAX_VALUE;
    /**
     * Rows counted by the last onMeasure; zero when every child is GONE.
     */
    private int mRowsCount;

    /** Shows at most this many rows; the children of later rows are not shown. */
    public void setMaxRows(int maxRows) {
        mMaxRows = Math.max(1, maxRows);
        requestLayout();
    }

    /** The rows all children need at the last measure, the hidden ones included. */
    public int getRowsCount() {
        return mRowsCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int available = sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int rows = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // The first visible child opens row one, so a layout with only GONE children counts no
            // rows and measures only its padding.
            if (rows == 0) {
                rows = 1;
            }
            // Children are measured against the layout's own specs; their margins are added
            // afterwards.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Spacing goes only between children, never before the first of a row. A child too
            // wide for the row still gets a row to itself, since a break needs something already
            // on the row.
            int gap = lineWidth > 0 ? mChildSpacing : 0;
            if (lineWidth > 0 && lineWidth + gap + childWidth > available) {
                // A finished row adds its height and one row spacing only while it is within the
                // limit: with a limit of 2, rows 1 and 2 count and row 3 does not.
                if (rows <= mMaxRows) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight + (int) mRowSpacing;
                }
                rows++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += gap + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        mRowsCount = rows;
        // The last row counts if it is within the limit. Otherwise the spacing added after the
        // last shown row is taken off again. For example, rows of 40 px, spacing 10, a limit of 2
        // and three rows give 40 + 10 + 40 + 10 - 10 = 100.
        if (rows <= mMaxRows) {
            width = Math.max(width, lineWidth);
            height += lineHeight;
        } else if (height > 0) {
            height -= (int) mRowSpacing;
        }
        // An exact spec is used as given. Otherwise the widest counted row and the counted height,
        // each plus padding, are reported.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        mLineHeights.clear();
        mLineWidths.clear();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();

        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The wrap rule matches onMeasure's, here checked against the width the layout
            // actually got.
            if (lineWidth > 0 && lineWidth + mChildSpacing + childWidth > available) {
                mAllViews.add(line);
                mLineHeights.add(lineHeight);
                mLineWidths.add(lineWidth);
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += (lineWidth > 0 ? mChildSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is added even when empty, so the lists always hold at least one row.
        mAllViews.add(line);
        mLineHeights.add(lineHeight);
        mLineWidths.add(lineWidth);

        int top = getPaddingTop();
        for (int i = 0; i < mAllViews.size(); i++) {
            List<View> views = mAllViews.get(i);
            // Rows past the limit are laid out at zero size in the corner, hiding their children
            // without changing their visibility.
            if (i >= mMaxRows) {
                for (View child : views) {
                    child.layout(0, 0, 0, 0);
                }
                continue;
            }
            int left;
            switch (mGravity) {
                case CENTER:
                    // Centred rows split the free width: with 300 px available, a 200 px row
                    // starts 50 px in from the left padding.
                    left = getPaddingLeft() + (available - mLineWidths.get(i)) / 2;
                    break;
                case RIGHT:
                    left = getPaddingLeft() + available - mLineWidths.get(i);
                    break;
                default:
                    left = getPaddingLeft();
                    break;
            }
            for (View child : views) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                // The next child starts after this one's margins and one child spacing.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + mChildSpacing;
            }
            // Rows stack by their tallest child plus the row spacing, truncated to whole pixels.
            top += mLineHeights.get(i) + (int) mRowSpacing;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Only margin params are accepted, since measuring and layout cast every child's params to
     * MarginLayoutParams. Other params are converted through generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
