package com.ralnevex.insurance.customer

import androidx.recyclerview.widget.ItemTouchHelper
import com.ralnevex.library.adapter.base.entity.SectionEntity
import java.util.Collections

/**
 * A list of section headers and items (SectionEntity) whose items can be dragged into a new order
 * while an ItemTouchHelper is attached; [isPinnedAt] tells which rows take part. Headers bind in
 * convertHeader, items in [convertTool], entries holding no item in [convertEmpty], and partial
 * rebinds (payloads) in [convertPayloads].
 */
abstract class DraggableSectionAdapter<T : SectionEntity<*>, K : BaseViewHolder3>(
    layoutResId: Int,
    sectionHeadResId: Int,
    data: List<T>?
) : BaseSectionAdapter<T, K>(layoutResId, sectionHeadResId, data) {

    private var itemTouchHelper: ItemTouchHelper? = null

    protected abstract fun convertEmpty(helper: K?, item: T?)

    protected abstract fun convertTool(helper: K?, item: T?, position: Int)

    /** A partial rebind; headers are left as they are. */
    open fun convertPayloads(helper: K?, item: T?, position: Int, payloads: List<Any>) {
    }

    /** Whether the row at [position] can be dragged (and dropped onto). */
    open fun isPinnedAt(position: Int): Boolean = false

    open fun isSwipeEnabledAt(position: Int): Boolean = false

    override fun convert(helper: K, item: T, position: Int) {
        when {
            isHeader(item) -> convertHeader(helper, item)
            item.t == null -> convertEmpty(helper, item)
            else -> convertTool(helper, item, position)
        }
    }

    override fun convert(helper: K, item: T, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            convert(helper, item, position)
        } else if (!isHeader(item)) {
            convertPayloads(helper, item, position, payloads)
        }
    }

    /** The helper attached to the list for dragging; an earlier one is detached first. */
    fun setItemTouchHelper(helper: ItemTouchHelper) {
        if (itemTouchHelper !== helper) removeItemTouchHelper()
        itemTouchHelper = helper
    }

    fun removeItemTouchHelper() {
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
    }

    /** Moves the item at [from] to [to], in the data and on screen. */
    fun moveItem(from: Int, to: Int) {
        val list = data
        if (from !in list.indices || to !in list.indices || from == to) return
        if (from < to) {
            for (i in from until to) Collections.swap(list, i, i + 1)
        } else {
            for (i in from downTo to + 1) Collections.swap(list, i, i - 1)
        }
        notifyItemMoved(from + headerLayoutCount, to + headerLayoutCount)
    }
}
