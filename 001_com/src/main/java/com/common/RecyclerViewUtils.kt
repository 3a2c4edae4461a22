package com.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolling helpers for RecyclerView.
 */
object RecyclerViewUtils {

    /**
     * Sets the list's over-scroll mode (View.OVER_SCROLL_ALWAYS 0, IF_CONTENT_SCROLLS 1, NEVER 2);
     * a null list is ignored.
     */
    @JvmStatic
    fun setOverScrollMode(recyclerView: RecyclerView?, mode: Int) {
        recyclerView?.overScrollMode = mode
    }

    /**
     * Scrolls the list smoothly until the child view stands in the middle of the list.
     */
    @JvmStatic
    fun scrollToView(recyclerView: RecyclerView, view: View) {
        val viewCenter = (view.left + view.right) / 2
        val viewMiddle = (view.top + view.bottom) / 2
        val dx = if (recyclerView.layoutManager?.canScrollHorizontally() == true) viewCenter - recyclerView.width / 2 else 0
        val dy = if (recyclerView.layoutManager?.canScrollVertically() == true) viewMiddle - recyclerView.height / 2 else 0
        recyclerView.smoothScrollBy(dx, dy)
    }
}
