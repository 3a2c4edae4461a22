/*
 * A collapsible list header with a title and an image. It starts collapsed with an empty child
 * list and reports the fixed item type 1001.
 */
package com.ralnevex.insurance.customer

import java.util.ArrayList

class ExpandableSection(
    val title: String?,
    val img: String?
) : ConferenceBase(),
    ExpandableItem<CustomerSectionItem> {
    private var expanded = false
    private var children: MutableList<CustomerSectionItem> = ArrayList()

    override fun isExpanded(): Boolean = expanded

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * Returns the live list, so callers add children by changing it directly.
     */
    override fun getChildren(): MutableList<CustomerSectionItem> = children
    override fun getItemType(): Int {
        return 1001
    }
}
