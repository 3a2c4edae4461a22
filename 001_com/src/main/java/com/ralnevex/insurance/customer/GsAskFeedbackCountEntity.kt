/*
 * Gson model holding nullable answered and waiting-for-answer counts.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class GsAskFeedbackCountEntity(
    @SerializedName("answerCount") var answerCount: Int?,
    @SerializedName("waitAnswerCount") var waitAnswerCount: Int?
)
