/*
 * A list item that holds several question entries together with its own expanded flag, which
 * starts false.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType

/**
 * 我想问问 - 自身支持展开收起的特殊 item
 *  - 结构体可以容纳多个数据：
 *  - 支持展开收起的独立区域
 */
class SuggestionListItem(
    var items: List<GsAskQuestionInfo>?
) : BaseListItem() {

    var expanded: Boolean = false

    /**
     * Returns the first entry whose category equals the id; a null id, a null list or no match
     * gives null.
     */
    fun findItemById(combineItemId: Int?): GsAskQuestionInfo? {
        if (combineItemId == null) return null
        val list = items ?: return null
        for (item in list) {
            if (item.category == combineItemId) {
                return item
            }
        }
        return null
    }

    override fun getItemType(): GsAskListItemType = GsAskListItemType.INNER_SUGGESTION

}
