package com.shared

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives a list its scroll direction: mode 1 is a horizontal row (the wisdom-manage function row,
 * which its left/right arrows scroll), any other mode a vertical list.
 */
object ScrollModeHelper {

    fun setMode(recyclerView: RecyclerView, mode: Int) {
        val orientation = if (mode == 1) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, orientation, false)
    }
}
