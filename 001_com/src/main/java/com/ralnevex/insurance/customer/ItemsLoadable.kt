/*
 * A LoadingView that receives ScaleEntity items, or items of its subtypes, to show.
 */
package com.ralnevex.insurance.customer

interface ItemsLoadable : LoadingView {
    fun loadItems(items: List<out ScaleEntity>)
}
