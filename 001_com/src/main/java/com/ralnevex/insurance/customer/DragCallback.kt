/*
 * Drag-to-reorder callback for ItemTouchHelper with swiping turned off. getMovementFlags allows
 * four drag directions for grid and staggered grid layouts and only up and down for any other
 * layout manager. onMove passes each crossing onto an item of the same view type to the adapter,
 * if it implements OnItemMovedListener. A ViewHolder implementing ActionListener gets onCancel
 * when a non-idle action starts and onConfirm when ItemTouchHelper clears the view afterwards.
 */
package com.ralnevex.insurance.customer

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * RecyclerView 拖动排序回调，不支持侧滑
 */
open class DragCallback : ItemTouchHelper.Callback() {

    override fun isItemViewSwipeEnabled() = false

    /**
     * Runs when the drag ends; the holder is told before the superclass resets the view.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ActionListener)?.onConfirm()
        super.clearView(recyclerView, viewHolder)
    }

    /** 设置哪些方向需要处理 */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            // 网格布局允许上下左右拖动，其余只允许上下
            ItemTouchHelper.Callback.makeMovementFlags(
                    when(recyclerView.layoutManager) {
                        is GridLayoutManager,
                        is StaggeredGridLayoutManager ->
                            ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                        else -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    }
                    , 0)

    /**
     * Left empty because swipe is disabled and the swipe flags are 0.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /** 当移动一个Item时触发的回调（跨Item才会触发，非跨Item从此Item到此Item不会触发） */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning false keeps the item where it is, so items only reorder among others of the
        // same view type.
        if (viewHolder.itemViewType != target.itemViewType) return false

        val adapter = recyclerView.adapter as? OnItemMovedListener
        // Returning true tells ItemTouchHelper the move happened, even when the adapter is not an
        // OnItemMovedListener.
        adapter?.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    /** 选中状态变化时回调，非空闲状态时通知 ViewHolder */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
            (viewHolder as? ActionListener)?.onCancel()

        super.onSelectedChanged(viewHolder, actionState)
    }


}
