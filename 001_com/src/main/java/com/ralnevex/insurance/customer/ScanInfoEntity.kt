package com.ralnevex.insurance.customer

/**
 * Reply of getScanInfo (scan.info): the scan activity's info, under the keys that scan.modify
 * takes, which ActivityManageActivity fills its form with.
 */
class ScanInfoEntity(
    @SerializedName("name") val name: String? = null,
    @SerializedName("startTime") val startTime: Long = 0,
    @SerializedName("endTime") val endTime: Long = 0,
    @SerializedName("minutes") val minutes: String? = null,
    @SerializedName("jobNumbers") val jobNumbers: List<String>? = null,
    @SerializedName("targetNumber") val targetNumber: String? = null
)
