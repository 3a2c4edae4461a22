package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

//典范之星签到弹窗提示
data class StarConferenceSignInTipEntity(
    //用户名
    @SerializedName("agentName")
    val agentName: String? = null,
    //会议id
    @SerializedName("sessionId")
    val sessionId: Long? = null,
    //工号
    @SerializedName("jobNumber")
    val jobNumber: String? = null,

    @SerializedName("userLimit")
    val userLimit: Int? = null
)
