/*
 * Gson-mapped answer link item that shows in the ask list as ANSWER_LINK and exposes its link
 * through the InsuranceOption label and code pair.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName

class AnswerLinkEntity : BaseListItem(), InsuranceOption {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("hrefType")
    var hrefType: Int? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("hrefUrl")
    var hrefUrl: String? = null

    @SerializedName("hrefContent")
    var hrefContent: String? = null
    /**
     * The option label is the link URL rather than the title, and the option code is hrefType.
     */
    override fun getLabel(): String? {
        return hrefUrl
    }

    override fun getCode(): Int? {
        return hrefType
    }

    override fun getItemType(): GsAskListItemType {
        return GsAskListItemType.ANSWER_LINK
    }
}
