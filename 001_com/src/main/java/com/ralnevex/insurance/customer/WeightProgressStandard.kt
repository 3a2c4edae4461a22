/*
 * Three float thresholds (low, normal and high), each mapped from the JSON key of the same name.
 */
package com.ralnevex.insurance.customer

data class WeightProgressStandard(
    @SerializedName("low")
    val low: Float,
    @SerializedName("normal")
    val normal: Float,
    @SerializedName("high")
    val high: Float
)
