/*
 * Internal progress view that lists, adds, removes and clears AgentInfo4 items.
 */
package com.ralnevex.insurance.customer

internal interface SceneListView : ProgressView {
    fun showItems(items: MutableList<AgentInfo4>)
    fun showEmptyView()
    fun addItem(item: AgentInfo4)
    fun clearItems()
    fun removeItem(item: AgentInfo4)
}
