package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 客户标签浏览数据
 *
 * */

data class CustomerInterestBrowseTagState(
    @SerializedName(value = "tagsBrowseStat") val tagsBrowseStat: List<BrowseTag>? = null,
    @SerializedName(value = "custType") val custType: Int? = null
)
