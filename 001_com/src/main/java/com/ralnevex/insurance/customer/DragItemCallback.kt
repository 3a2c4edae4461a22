/*
 * Turns an ItemTouchHelper drag into adapter.moveItem calls, so the preview images can be
 * reordered within a horizontal row.
 */
package com.ralnevex.insurance.customer

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Lets the preview row be reordered by dragging an image sideways; nothing is swiped away. */
class DragItemCallback(private val adapter: PreviewAdapter?) : ItemTouchHelper.Callback() {

    /**
     * Left and right are the only drag directions. The swipe flags are 0, so no swipe starts.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Reports the move as done even when adapter is null.
        adapter?.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
