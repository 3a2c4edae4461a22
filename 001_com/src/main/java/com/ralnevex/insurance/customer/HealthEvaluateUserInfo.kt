package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The person a health evaluation is answered for (HealthEvaluateAnswerRequestEntity.userInfo);
 * time is the birthday in milliseconds.
 */
data class HealthEvaluateUserInfo(
    @SerializedName("name") val name: String?,
    @SerializedName("sex") val sex: String?,
    @SerializedName("time") val time: Long
)
