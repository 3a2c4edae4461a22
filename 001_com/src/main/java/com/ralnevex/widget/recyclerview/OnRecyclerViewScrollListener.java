/*
 * A scroll listener base that reports reaching the end, the bottom and the top of a RecyclerView.
 * onScrolled records the last visible and last completely visible adapter positions for the
 * current layout manager. onScrollStateChanged compares those stored values with the item count
 * whenever scrolling changes state, firing callbacks only when the new state is idle. The
 * positions therefore come from the most recent onScrolled, and before the first one they are 0.
 * Subclasses must implement onLoadMore and may override onScrolledToBottom and onScrolledToTop.
 */
package com.ralnevex.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView滚动监听器
 */
public abstract class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Resolved on the first onScrolled and reused afterwards.
     */
    public LAYOUT_MANAGER_TYPE layoutManagerType;

    /**
     * Per-span buffers for the staggered grid, sized by its span count when first needed.
     */
    public int[] lastVisiblePositions;

    public int[] lastCompletelyVisiblePositions;

    public int lastVisiblePosition;

    public int lastCompletelyVisiblePosition;

    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // 保存当前RecyclerView的滚动状态
        scrollState = newState;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // 加载更多监听
        if (visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= totalItemCount - 1) {
            // With 20 items, a lastVisiblePosition of 19 meets 19 >= 20 - 1, so this runs each
            // time scrolling becomes idle while the last item is still showing.
            onLoadMore();
        }

        // 滚动到最底部监听
        if (visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastCompletelyVisiblePosition >= totalItemCount - 1) {
            // Same test on the last completely visible position, so this fires only once the final
            // item is fully on screen.
            onScrolledToBottom();
        }

        // 滚动到最顶部监听
        if (layoutManager instanceof LinearLayoutManager) {
            // Checked only for LinearLayoutManager and its subclasses, so a
            // StaggeredGridLayoutManager never reports reaching the top.
            int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && firstCompletelyVisibleItemPosition == 0) {
                onScrolledToTop();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                // Any other layout manager is rejected on the first scroll.
                throw new RuntimeException("Unsupported LayoutManager used. " + "Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                lastCompletelyVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                break;
            case GRID:
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                lastCompletelyVisiblePosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (lastVisiblePositions == null) {
                    lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                if (lastCompletelyVisiblePositions == null) {
                    lastCompletelyVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                // Each span reports its own last position, and the largest one is taken as the
                // list's last position.
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                lastVisiblePosition = findMaxPosition(lastVisiblePositions);
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastCompletelyVisiblePositions);
                lastCompletelyVisiblePosition = findMaxPosition(lastCompletelyVisiblePositions);
                break;
        }
    }

    /**
     * Returns the largest entry. The array must be non-empty, since numbers[0] is read first; for
     * {7, 9, 8} it returns 9.
     */
    public final int findMaxPosition(int[] numbers) {
        int maxNum = numbers[0];
        for (int num : numbers) {
            if (num > maxNum) {
                maxNum = num;
            }
        }
        return maxNum;
    }

    /**
     * Called from onScrollStateChanged when scrolling is idle and the last visible position
     * reaches the final item.
     */
    public abstract void onLoadMore();

    public void onScrolledToBottom() {
    }

    public void onScrolledToTop() {
    }

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }
}
