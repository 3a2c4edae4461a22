/*
 * Gson model of four nullable Int counters, each given 0 as its Kotlin default.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class TouchData(
    @SerializedName("meetNum") val meetNum: Int? = 0,
    @SerializedName("giftNum") val giftNum: Int? = 0,
    @SerializedName("awardNum") val awardNum: Int? = 0,
    @SerializedName("coinNum") val coinNum: Int? = 0,
)
