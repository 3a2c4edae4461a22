package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 列表数据格式化，按分类分组
 */
data class WenwenFormatEntity(
        @SerializedName("category") val category:String?,
        @SerializedName("cards") val cards: List<CardEntity>?
)
