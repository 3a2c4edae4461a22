/*
 * A Gson-mapped award payload: three nullable lists, a coin count and a millisecond timestamp.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AwardEntity(
    @SerializedName("healthCoinDataList") val healthCoinDataList: List<HealthCoin>?,
    @SerializedName("healthGoodsDataList") val healthGoodsDataList: List<HealthGoodsData>?,
    @SerializedName("powerHealthCoinDataList") val powerHealthCoinDataList: List<HealthCoin>?,
    @SerializedName("coin") val coin: Int,
    @SerializedName("timeMillis") val timeMillis: Long
)
