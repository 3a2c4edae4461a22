package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * BMR进度条
 * @param low: 最低BMR值
 * @param high: 最高BMR值
 */
data class BmrProgressStandard(
    //最高BMR值
    @SerializedName("high") val high: Float,
    //最低BMR值
    @SerializedName("low") val low: Float
)
