package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * 文件: TeamData
 *
 */
data class TeamData(
        @ua27aua132ua66aua0b2("id")
        val id: Long?,
        @ua27aua132ua66aua0b2("isLike")
        var isLike: Int?,
        @ua27aua132ua66aua0b2("locationList")
        val teamList: List<TeamParamEntity>?,
        @ua27aua132ua66aua0b2("awardDesc")
        val awardDesc: String?,
        @ua27aua132ua66aua0b2("likeData")
        var likeData: List<AgentLike>?,
        @ua27aua132ua66aua0b2("share")
        val share: Int?,
        @ua27aua132ua66aua0b2("innerCustomer")
        val innerCustomer: Int?,
        @ua27aua132ua66aua0b2("outerCustomer")
        val outerCustomer: Int?,
        @ua27aua132ua66aua0b2("dateDesc")
        val dateDesc: String?
)
