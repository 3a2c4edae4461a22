/*
 * A BaseView over ItemType that is told when an item is selected.
 */
package com.ralnevex.insurance.customer

interface SelectionListener2 : BaseView<ItemType> {
    fun onSelected(item: ItemType)
}
