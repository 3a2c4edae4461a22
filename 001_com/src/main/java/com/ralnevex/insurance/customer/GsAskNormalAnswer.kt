/*
 * Holds a plain answer parsed from the JSON fields type, title and content, and always reports the
 * ANSWER_NORMAL list item type.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType

/**
 * 普通答案
 */
class GsAskNormalAnswer(
    @SerializedName("type")
    private val contentType: Int?,
    @SerializedName("title")
    val title:String?,
    @SerializedName("content")
    val content:String?
): BaseListItem() {

    override fun getItemType(): GsAskListItemType {
        return GsAskListItemType.ANSWER_NORMAL
    }

}
