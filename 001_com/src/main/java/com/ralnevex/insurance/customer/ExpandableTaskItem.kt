package com.ralnevex.insurance.customer

/**
 * A recommend-list group row (GroupItem, imported there as ExpandableItem) whose sub rows
 * RecommendAdapter shows right after it while it is expanded.
 */
interface ExpandableTaskItem<T> {
    var isExpanded: Boolean

    fun getSubItems(): List<T>
}
