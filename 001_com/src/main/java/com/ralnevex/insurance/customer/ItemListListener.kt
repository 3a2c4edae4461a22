/*
 * Extends ProgressView with a callback that delivers a loaded list of plan items.
 */
package com.ralnevex.insurance.customer

interface ItemListListener : ProgressView {
    fun onItemsLoaded(items: ArrayList<PlanItem>)
}
