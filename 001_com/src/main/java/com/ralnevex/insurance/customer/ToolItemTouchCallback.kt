/*
 * Lets users drag pinned rows in any direction after a long press, with swiping off.
 * getMovementFlags blocks drags that start on an unpinned row, and onMove accepts only a pinned
 * target before the adapter moves the item.
 */
package com.ralnevex.insurance.customer

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for a DraggableSectionAdapter: a long press picks up a row the adapter pins
 * (isPinnedAt), and it can be dropped only onto another pinned row.
 */
class ToolItemTouchCallback(private val adapter: DraggableSectionAdapter<*, *>) : ItemTouchHelper.Callback() {

    /**
     * Subtracts the header rows so positions match the adapter's data; for example,
     * adapterPosition 3 under one header is item 2.
     */
    private fun positionOf(holder: RecyclerView.ViewHolder) = holder.adapterPosition - adapter.headerLayoutCount

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Returning zero flags means the row cannot be picked up.
        if (!adapter.isPinnedAt(positionOf(viewHolder))) return 0
        val drag = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(drag, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val to = positionOf(target)
        if (!adapter.isPinnedAt(to)) return false
        adapter.moveItem(positionOf(viewHolder), to)
        return true
    }

    /**
     * Left empty because isItemViewSwipeEnabled is false and the swipe flags are 0.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false
}
