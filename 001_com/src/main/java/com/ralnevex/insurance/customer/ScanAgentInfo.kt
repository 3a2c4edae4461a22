/*
 * Gson fills this data class from one scan agent's JSON; ids and text are nullable, while
 * signCount and scanType are plain Ints.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ScanAgentInfo(
    @SerializedName("dataId")
    val dataId: Long?,
    @SerializedName("scanUid")
    val scanUid: Long?,
    @SerializedName("scanName")
    val scanName: String?,
    @SerializedName("jobNumber")
    val jobNumber: String?,
    @SerializedName("signCount")
    val signCount: Int,
    @SerializedName("scanType")
    val scanType: Int
)
