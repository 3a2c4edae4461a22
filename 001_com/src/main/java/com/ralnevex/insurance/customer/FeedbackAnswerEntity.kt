package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The customer-service answers of the ask page (getFeedbackAnswers).
 */
data class FeedbackAnswerEntity(
    @SerializedName("askInfoList")
    val askInfoList: List<GsAskCustomerServiceEntity>? = null
)
