package com.ralnevex.router.entity

import com.google.gson.annotations.SerializedName

/**
 * The steps of one day: the day (millis as text) and the step count; steps and value are the
 * same count.
 */
class StepCountWeeklyEntity {
    @SerializedName("date")
    var date: String? = null

    @SerializedName("steps")
    var value: Int = 0

    var steps: Int
        get() = value
        set(steps) {
            value = steps
        }
}
