package com.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolling helpers for RecyclerView.
 */
object RecyclerViewUtils {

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
