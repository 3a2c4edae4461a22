package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 用户健康码
 */
data class HealthCheck(
        @SerializedName("healthCard")
        val healthCard: Boolean?
)
