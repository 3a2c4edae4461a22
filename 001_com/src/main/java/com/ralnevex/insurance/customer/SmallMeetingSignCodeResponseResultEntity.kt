package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 功能： 签到码返回实体
 */
data class SmallMeetingSignCodeResponseResultEntity(
    @SerializedName("meetingId")
    val meetingId : Long,
    @SerializedName("signUrl")
    val signUrl : String,
    @SerializedName("time")
    var time : Long,
    @SerializedName("signEndTime")
    val signEndTime : Long?
)
