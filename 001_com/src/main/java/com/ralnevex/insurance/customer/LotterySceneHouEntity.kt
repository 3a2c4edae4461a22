/*
 * Gson-mapped record of a nullable id, status and award URL; its companion object is empty.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/** 抽奖场景实体。 */
data class LotterySceneHouEntity(
    @SerializedName("id") val id: Long?,
    @SerializedName("status") val status: Int?,
    @SerializedName("awardUrl") val awardUrl: String?,
) {
    companion object
}
