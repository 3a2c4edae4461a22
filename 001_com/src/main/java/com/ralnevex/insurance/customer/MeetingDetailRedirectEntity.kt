package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 通用重定向参数
 */
data class MeetingDetailRedirectEntity(
        @SerializedName("meetingId") var meetingId: Long? = null
)
