package com.shared

import com.google.gson.annotations.SerializedName

/** The normal range of the bone (muscle volume) reading, in kg, for the person's sex and weight. */
data class MuscleVolumeProgressStandard(
    @SerializedName("low") var low: Float,
    @SerializedName("high") var high: Float,
)

/**
 * The visceral fat rating's bands, the same for everyone: up to [low] is normal, up to [high] is
 * high, above it very high.
 */
data class VisceralFatProgressStandard(
    @SerializedName("low") var low: Float = 9f,
    @SerializedName("high") var high: Float = 14f,
)
