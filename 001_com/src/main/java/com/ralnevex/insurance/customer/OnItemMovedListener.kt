/*
 * Callback reporting that an item moved from one position to another.
 */
package com.ralnevex.insurance.customer

interface OnItemMovedListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int)
}
