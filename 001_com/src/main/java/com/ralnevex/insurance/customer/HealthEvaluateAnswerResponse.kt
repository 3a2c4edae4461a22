package com.ralnevex.insurance.customer

/** Reply of the health evaluation answer submit: the id of the answer saved. */
data class HealthEvaluateAnswerResponse(
    @SerializedName("answerId") var answerId: Long? = null
)
