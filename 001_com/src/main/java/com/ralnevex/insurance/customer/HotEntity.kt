/*
 * Holds an icon and banner and hot-article lists, each of which may be null.
 */
package com.ralnevex.insurance.customer

data class HotEntity(
    @field:SerializedName("icon") var icon: String?,
    @field:SerializedName("bannerList") var bannerList: List<HotBanner>?,
    @field:SerializedName("hotList") var hotList: List<HotArticle>?,
)
