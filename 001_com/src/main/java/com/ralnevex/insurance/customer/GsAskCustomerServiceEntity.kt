package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.annotations.SerializedName

/**
 * One customer-service message of the ask page (the feedback answer list). messageType 1 is text
 * and 2 an image url in content; type 1 messages are spoken (text). A message that the service
 * withdrew is marked recognised and then shows as a withdrawn row.
 */
class GsAskCustomerServiceEntity(
    /** A placeholder standing for an empty answer list. */
    val emptySingle: Boolean = false
) : BaseListItem() {

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("groupKey")
    var groupKey: String? = null

    @SerializedName("type")
    var type: Int? = null

    @SerializedName("messageType")
    var messageType: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("isDisplayed")
    var isDisplayed: Boolean? = null

    @SerializedName("questionList")
    var questionList: List<AskCustomerServiceQuestionEntity>? = null

    /** Set once the message is found among the withdrawn answer ids. */
    var recognised: Boolean = false

    override fun getItemType(): GsAskListItemType =
        if (recognised) GsAskListItemType.ANSWER_CUSTOMER_SERVICE_WITHDRAW else GsAskListItemType.ANSWER_CUSTOMER_SERVICE
}
