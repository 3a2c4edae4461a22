package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 请求活动相关信息的bean
 */
data class MeetingData(
    @SerializedName("signCount")
    val signCount: Int? = 0,
    @SerializedName("attendCount")
    val attendCount: Int? = 0
)
