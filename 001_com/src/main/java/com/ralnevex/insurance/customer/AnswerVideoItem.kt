/*
 * Gson-mapped list entry for a video answer, holding a thumbnail image and a video address, that
 * reports ANSWER_VIDEO as its list item type.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName

class AnswerVideoItem : BaseListItem() {

    @SerializedName("liteImg")
    val liteImg: String? = null

    @SerializedName("video")
    val video: String? = null

    @SerializedName("trackLength")
    private val trackLength: Int? = null

    override fun getItemType(): GsAskListItemType = GsAskListItemType.ANSWER_VIDEO
}
