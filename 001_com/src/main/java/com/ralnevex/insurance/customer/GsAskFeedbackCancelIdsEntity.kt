/*
 * Gson body carrying the answer ids to cancel, under key cancelAnswerIdList.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class GsAskFeedbackCancelIdsEntity(
    @SerializedName("cancelAnswerIdList")
    var answers: List<Long>? = null
)
