package com.ralnevex.insurance.customer

//新增问卷结果
data class HealthEvaluateAddRecordEvent(
    val type: String,//对应问卷类型
    val id: Long//id
)
