package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 标签实体。
 */
data class TagEntity(
    @SerializedName("tagName") val tagName: String
)
