package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 文件: TeamData
 *
 */
data class TeamData(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("isLike")
        var isLike: Int?,
        @SerializedName("locationList")
        val teamList: List<TeamParamEntity>?,
        @SerializedName("awardDesc")
        val awardDesc: String?,
        @SerializedName("likeData")
        var likeData: List<AgentLike>?,
        @SerializedName("share")
        val share: Int?,
        @SerializedName("innerCustomer")
        val innerCustomer: Int?,
        @SerializedName("outerCustomer")
        val outerCustomer: Int?,
        @SerializedName("dateDesc")
        val dateDesc: String?
)
