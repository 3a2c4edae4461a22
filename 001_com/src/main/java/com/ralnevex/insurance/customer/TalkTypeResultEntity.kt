package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * dataList is nullable, so check it before iterating the plans.
 */
data class TalkTypeResultEntity(
    @ua27aua132ua66aua0b2("dataList")
    val dataList: ArrayList<PlanItem>?, // 计划列表
)
