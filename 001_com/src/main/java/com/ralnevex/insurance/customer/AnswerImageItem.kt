/*
 * A list item whose image string is filled by Gson from the "img" key and which always reports the
 * answer-image item type.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName

class AnswerImageItem : BaseListItem() {
    @SerializedName("img")
    val img: String? = null
    override fun getItemType(): GsAskListItemType = GsAskListItemType.ANSWER_IMAGE
}
