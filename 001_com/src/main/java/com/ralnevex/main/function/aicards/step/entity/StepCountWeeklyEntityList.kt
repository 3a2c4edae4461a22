package com.ralnevex.main.function.aicards.step.entity

import com.google.gson.annotations.SerializedName
import com.ralnevex.router.entity.StepCountWeeklyEntity

/** The steps of the last days, oldest first. */
class StepCountWeeklyEntityList(
    @SerializedName("list") val list: List<StepCountWeeklyEntity>? = null
)
