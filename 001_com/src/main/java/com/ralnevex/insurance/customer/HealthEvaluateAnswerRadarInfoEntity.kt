package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 健康评估雷达图数据
 */
data class HealthEvaluateAnswerRadarInfoEntity(@SerializedName(value = "type")private val type: String,
								   @SerializedName(value = "score")private val score:Int)
