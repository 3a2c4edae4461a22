/*
 * Gson-filled list item with introduction text, a button label and a link.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName

/** 生日贺卡 item */
class BirthdayCardItem : BaseListItem() {

    @SerializedName("introduction")
    var introduction: String? = null

    @SerializedName("buttonContent")
    var buttonContent: String? = null

    @SerializedName("hrefUrl")
    var hrefUrl: String? = null

    /**
     * Fixed to ANSWER_BIRTHDAY_CARD whatever the field values are.
     */
    override fun getItemType(): GsAskListItemType = GsAskListItemType.ANSWER_BIRTHDAY_CARD
}
