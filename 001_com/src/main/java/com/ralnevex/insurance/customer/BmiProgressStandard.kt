package com.ralnevex.insurance.customer

/**
 * BMI进度条标准范围实体类
 * 用于表示身体质量指数(BMI)健康评估的标准范围，包含:
 * - 偏瘦标准值(low)
 * - 正常标准值(normal)
 * - 偏胖标准值(high)
 *
 * @param low 偏瘦标准BMI值，默认18.5
 * @param normal 正常范围BMI值，默认24.0
 * @param high 偏胖标准BMI值，默认28.0
 */
data class BmiProgressStandard(
    @SerializedName("low")
    val low: Float = 18.5f,

    @SerializedName("normal")
    val normal: Float = 24f,

    @SerializedName("high")
    val high: Float = 28f
)
