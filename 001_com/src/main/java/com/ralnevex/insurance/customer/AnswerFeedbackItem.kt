/*
 * An answer-feedback item in the ask list: Gson fills the server content and manager phone, while
 * feedbackText holds what the user types, and the item always reports ANSWER_FEEDBACK as its type.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName

/**
FilePath:com.ralnevex.insurance.customer.AnswerFeedbackItem
@description:
答案评价
 */
class AnswerFeedbackItem :BaseListItem(){

    override fun getItemType(): GsAskListItemType = GsAskListItemType.ANSWER_FEEDBACK

    @SerializedName("content")
    val content: String? = null

    //客服经理手机号
    @SerializedName("servicePhone")
    val servicePhone: String? = null

    //用于保存用户输入的反馈意见
    var feedbackText: String ?= null
}
