package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 文件: TaskMonthResult
 */
data class TaskMonthResult(
    @SerializedName("showDays")
    val showDays: Int,
    @SerializedName("sysTime")
    val sysTime: Long,
    @SerializedName("custInfos")
    val custInfos: List<CustInfo>?
)
