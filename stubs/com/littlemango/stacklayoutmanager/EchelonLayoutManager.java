// Stand-in for com.littlemango.stacklayoutmanager.EchelonLayoutManager (not served by Maven Central): lays the
// items out one under the other, scrolling vertically. The echelon (stacked, scaled cards) look is not rebuilt.
package com.littlemango.stacklayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class EchelonLayoutManager extends RecyclerView.LayoutManager {
    private int scrollOffset;
    private int itemHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            scrollOffset = 0;
            return;
        }
        if (itemHeight == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            itemHeight = Math.max(1, getDecoratedMeasuredHeight(first));
            recycler.recycleView(first);
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset()));
        fill(recycler);
    }

    private int maxOffset() {
        return Math.max(0, getItemCount() * itemHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int first = scrollOffset / itemHeight;
        int top = getPaddingTop() - scrollOffset % itemHeight;
        for (int i = first; i < getItemCount() && top < getHeight() - getPaddingBottom(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int height = getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, getPaddingLeft(), top,
                    getPaddingLeft() + getDecoratedMeasuredWidth(view), top + height);
            top += height;
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || itemHeight == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(scrollOffset + dy, maxOffset()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollOffset = position * itemHeight;
        requestLayout();
    }
}
