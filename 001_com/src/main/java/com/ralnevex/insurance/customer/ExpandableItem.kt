package com.ralnevex.insurance.customer

/**
 * A list row that owns child rows which an adapter shows right after it while it is expanded
 * (see AskAllSkillsAdapter.expand/collapse).
 */
interface ExpandableItem<T> {
    fun isExpanded(): Boolean

    fun setExpanded(expanded: Boolean)

    /** The child rows, in display order. */
    fun getChildren(): MutableList<T>
}
