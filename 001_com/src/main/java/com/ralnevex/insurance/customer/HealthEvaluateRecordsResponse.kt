/*
 * Gson-mapped response holding a nullable list of health evaluation records plus a habitus string
 * and a Long habitusTime, all nullable. toString prints the label
 * HealthEvaluateRecordsResponseEntity.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity
import com.google.gson.annotations.SerializedName

data class HealthEvaluateRecordsResponse(
    @SerializedName("recordInfoList")
    val recordInfoList: List<HealthEvaluateRecordEntity>?,
    @SerializedName("habitus")
    val habitus: String?,
    @SerializedName("habitusTime")
    val habitusTime: Long?

) {
    override fun toString(): String {
        return "HealthEvaluateRecordsResponseEntity(recordInfoList=$recordInfoList, habitus=$habitus, habitusTime=$habitusTime)"
    }
}
