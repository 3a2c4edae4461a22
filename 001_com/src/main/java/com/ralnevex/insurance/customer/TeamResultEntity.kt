/*
 * Wraps the nullable team list read from the JSON key locationInfos.
 */
package com.ralnevex.insurance.customer

data class TeamResultEntity(
    /**
     * 团队成员好友信息
     */
    @SerializedName("locationInfos")
    val locationInfos: ArrayList<TeamEntity>?
)
