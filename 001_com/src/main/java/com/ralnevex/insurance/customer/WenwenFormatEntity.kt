package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ApiField

/**
 * 列表数据格式化，按分类分组
 */
data class WenwenFormatEntity(
        @ApiField("category") val category:String?,
        @ApiField("cards") val cards: List<CardEntity>?
)
