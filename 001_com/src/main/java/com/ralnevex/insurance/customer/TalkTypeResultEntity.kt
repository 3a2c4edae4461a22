/*
 * Gson response holding a nullable list of plan items under dataList.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class TalkTypeResultEntity(
    @SerializedName("dataList")
    val dataList: ArrayList<PlanItem>?, // 计划列表
)
