package com.ralnevex.main.function.aicards.step.entity

import com.google.gson.annotations.SerializedName

/** One point of the user's walking trail. */
class StepTrailEntity(
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0
)
