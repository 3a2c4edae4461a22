package com.ralnevex.main.function.aicards.step.entity

import com.google.gson.annotations.SerializedName

/** The points of the user's walking trail, in order. */
class StepTrailEntityList(
    @SerializedName("list") val entities: List<StepTrailEntity>? = null
)
