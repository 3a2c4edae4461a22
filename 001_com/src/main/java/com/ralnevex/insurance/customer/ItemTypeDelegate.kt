package com.ralnevex.insurance.customer

/**
 * Gives a BaseListAdapter2 several row layouts: the subclass picks the view type of an item, and
 * each type is registered with its layout.
 */
abstract class ItemTypeDelegate<T> {

    private val layouts = HashMap<Int, Int>()

    abstract fun getItemViewType(item: T?): Int

    fun registerItemType(type: Int, layoutResId: Int) {
        layouts[type] = layoutResId
    }

    /** The layout registered for the type, or 0 when none is. */
    fun getLayoutId(type: Int): Int = layouts[type] ?: 0
}
