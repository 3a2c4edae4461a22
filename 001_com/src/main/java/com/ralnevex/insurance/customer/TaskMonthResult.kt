package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * 文件: TaskMonthResult
 */
data class TaskMonthResult(
    @ua27aua132ua66aua0b2("showDays")
    val showDays: Int,
    @ua27aua132ua66aua0b2("sysTime")
    val sysTime: Long,
    @ua27aua132ua66aua0b2("custInfos")
    val custInfos: List<CustInfo>?
)
