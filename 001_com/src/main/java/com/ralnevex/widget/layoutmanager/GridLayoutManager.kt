package com.ralnevex.widget.layoutmanager

import android.content.Context

/**
 * A grid layout manager whose scrolling can be switched off, for grids inside a scrolling parent.
 */
open class GridLayoutManager(context: Context?, spanCount: Int) :
    androidx.recyclerview.widget.GridLayoutManager(context, spanCount) {

    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = scrollEnabled && super.canScrollHorizontally()
}
