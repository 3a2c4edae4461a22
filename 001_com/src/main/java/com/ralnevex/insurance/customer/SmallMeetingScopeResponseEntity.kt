/*
 * Gson response for meeting scope. It carries the agent's location, the scope value and two
 * nullable location lists, and ScopeView receives it through showScopeList and showLocationResult.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class SmallMeetingScopeResponseEntity(
    /**
     * 代理者位置信息
     */
    @SerializedName("agentLocationInfo")
    val agentLocationInfo: LocationInfoEntity,

    /**
     * 待选范围
     */
    @SerializedName("meetingScope")
    val meetingScope: Int,

    /**
     * 未选范围
     */
    @SerializedName("locationInfoList")
    val locationInfoList: ArrayList<LocationInfoEntity>?,

    /**
     * 已选范围
     */
    @SerializedName("scopeAgentList")
    val scopeAgentList: ArrayList<LocationInfoEntity>?
)
