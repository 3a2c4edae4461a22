package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.tourcard.entities.PlanCardEntity
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * 卡片列表分页数据
 * @param cardInfoList 卡片信息
 * @param haveNextPage 是否还有下一页
 * @param pageIndex 页码
 * @param batchNum 批次号
 */
data class PlanExtCardEntity(

    @SerializedName("cardEntities")
    val cardInfoList: ArrayList<PlanCardEntity>? = null,

    @SerializedName("haveNextPage")
    val haveNextPage: Boolean? = null,

    @SerializedName("pageIndex")
    val pageIndex: Int? = null,

    @SerializedName("batchNum")
    val batchNum: String? = null
)
