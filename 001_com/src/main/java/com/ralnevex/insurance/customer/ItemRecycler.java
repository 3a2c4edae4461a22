/*
 * Recycles item views of a wheel widget into two lazily created pools that later calls can reuse.
 * removeInvalidViews walks a layout's children, hands rejected ones to recycleView and removes
 * them. recycleView sends a view to cachedViews if its index lies within the adapter's item count
 * or the wheel is cyclic, and to visibleViews otherwise. getCachedView and getVisibleView take
 * views back out in FIFO order.
 */
package com.ralnevex.insurance.customer;

import android.view.View;
import android.widget.LinearLayout;

import com.ralnevex.widget.datewheel.WheelView;

import java.util.LinkedList;
import java.util.List;

public class ItemRecycler {

    public List<View> cachedViews;
    public List<View> visibleViews;
    public WheelView wheel;

    public ItemRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    public void clearAll() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
        if (visibleViews != null) {
            visibleViews.clear();
        }
    }
    /**
     * Removes and returns the head of the list, or returns null when the list is empty or was
     * never created.
     */
    public final View pollView(List<View> list) {
        if (list != null && list.size() > 0) {
            View view = list.get(0);
            list.remove(0);
            return view;
        }
        return null;
    }

    /**
     * Example: with firstItem 5, children for positions 5, 6 and 7, and 5 and 7 rejected, position
     * 5 is removed at i 0 so firstItem becomes 6. Position 6 is kept, i becomes 1. Position 7 is
     * removed at i 1, which leaves firstItem unchanged, so the method returns 6.
     */
    public int removeInvalidViews(LinearLayout layout, int firstItem, ItemFilter filter) {
        int position = firstItem;
        // The child count is re-read on each pass because rejected children are removed
        for (int i = 0; i < layout.getChildCount(); position++) {
            if (!filter.accepts(position)) {
                recycleView(layout.getChildAt(i), position);
                layout.removeViewAt(i);
                // Only removing the leading child shifts the first shown position. Removals
                // further along leave it unchanged.
                if (i == 0) {
                    firstItem++;
                }
            } else
                i++;
        }

        return firstItem;
    }
    // Recycle invisible widget
    public final void recycleView(View view, int index) {
        int count = wheel.getViewAdapter().getItemsCount();
        // A cyclic wheel wraps any index into the 0 to count-1 range, for example -2 with 5 items
        // gives 3.
        if (index >= 0 && index < count || wheel.isCyclic()) {
            while (index < 0) {
                index += count;
            }
            index %= count;
            cachedViews = addToList(view, cachedViews);
        } else {
            visibleViews = addToList(view, visibleViews);
        }
    }
    /**
     * Creates the list on first use, so callers must store the returned list.
     */
    public final List<View> addToList(View view, List<View> list) {
        if (list == null)
            list = new LinkedList<>();
        list.add(view);
        return list;
    }

    /**
     * Gets item view
     *
     * @return the item view or null
     */
    public View getCachedView() {
        return pollView(cachedViews);
    }

    public View getVisibleView() {
        return pollView(visibleViews);
    }

}
