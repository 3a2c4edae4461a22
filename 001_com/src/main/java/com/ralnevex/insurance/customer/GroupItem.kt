/*
 * Group row for an expandable list: it starts collapsed, exposes its mutable children as sub-items
 * and reports item type 1001.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.ExpandableTaskItem as ExpandableItem

/**
 * 分组数据
 */
class GroupItem(title: String, val icon: String) :
    AbstractTaskItem(title), ExpandableItem<ChildItem> {

    override var isExpanded = false
    var children: MutableList<ChildItem> = mutableListOf()

    /**
     * Returns the live children list, so changes to children show up as sub-items.
     */
    override fun getSubItems(): List<ChildItem> = children

    // 分组条目类型
    override fun getItemType(): Int = 1001
}
