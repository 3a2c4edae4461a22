/*
 * Gson model for an answer response; its id is optional.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HealthEvaluateAnswerResponseEntity(
    @SerializedName("id")
    val id: Long? = null
)
