package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 功能配置实体
 */
data class IconInfoEntity(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("iconImg")
    val iconImg: String? = null,
    @SerializedName("jumpType")
    val jumpType: Int? = null,
    @SerializedName("jumpUrl")
    val jumpUrl: String? = null,
)
