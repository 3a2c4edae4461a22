/*
 * Gson result with an activation-rights value and an SMS send status, both defaulting to 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AgentCloudActivateRightsResultEntity(
        @SerializedName("cloudActivateRights")
        val cloudActivateRights: Int = 0, //云战权限
        @SerializedName("smsStatus")
        val smsStatus: Int = 0,//短信发送状态
)
