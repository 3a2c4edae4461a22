/*
 * Gson model for a banner list response; the list may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class BannerListResult(
    @SerializedName("bannerInfoList")
    val bannerInfoList: ArrayList<BannerInfoEntity>? = null
)
