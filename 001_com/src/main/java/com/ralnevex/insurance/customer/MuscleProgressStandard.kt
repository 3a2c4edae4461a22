/*
 * Gson model holding a low and a high float value.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class MuscleProgressStandard(
    @SerializedName("low") var low: Float,
    @SerializedName("high") var high: Float,
)
