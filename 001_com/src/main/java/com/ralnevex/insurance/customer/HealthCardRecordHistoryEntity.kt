/*
 * A Gson-mapped sharing summary: the last share time, share and browse counts that default to 0,
 * and an optional list of records.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HealthCardRecordHistoryEntity(
    @SerializedName("lastShareTime")
    private val lastShareTime: String,
    @SerializedName("shareCount")
    val shareCount: Long = 0,
    @SerializedName("browsedCount")
    val browsedCount: Long = 0,
    @SerializedName("records")
    val healthCardRecords: List<HealthCardRecordEntity>? = null
)
