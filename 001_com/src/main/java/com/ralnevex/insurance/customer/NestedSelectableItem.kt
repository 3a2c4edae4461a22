package com.ralnevex.insurance.customer

/**
 * Tree node that is always checkable and counts as selected when any ancestor, reached through
 * ActiveJob parent links, was selected at construction.
 */
open class NestedSelectableItem : TreeNodeBase, Selectable4 {
    private val inSelectedBranch: Boolean

    constructor(parent: Cancellable?) : super(true) {
        initParent(parent)
        // Computed once after initParent, so later selection changes in ancestors are not
        // reflected.
        inSelectedBranch = computeInSelectedBranch()
    }

    // Walks up the parent chain and reports whether any ancestor is selected
    fun computeInSelectedBranch(): Boolean {
        val nodeImpl = getParentLink()
        // The walk stops at the first parent link that is not an ActiveJob. The node's own state
        // is never checked.
        var ancestor = if (nodeImpl is ActiveJob) { nodeImpl.job } else { null }
        while (ancestor != null) {
            if (ancestor.isSelected) return true

            val p = ancestor.getParentLink()
            ancestor = if (p is ActiveJob) { p.job } else {
                null
            }
        }

        return false
    }

    override val isCheckable: Boolean get() = true
    override val isSelected: Boolean get() = inSelectedBranch
}
