package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 *@Description: 卡飞列表响应参数
 */
data class CardFlyMsgResponseEntity(

    @SerializedName("haveNextPage")
    val haveNextPage: Boolean? = null,
    @SerializedName("pageIndex")
    val pageIndex: Int? = null,
    @SerializedName("dataList")
    val dataList: List<CardFlyMessage>? = null
)
