package com.ralnevex.insurance.customer

/**
 * Every field is nullable, so callers must handle a missing icon or missing lists.
 */
data class HotEntity(
    @field:JsonName("icon") var icon: String?,
    @field:JsonName("bannerList") var bannerList: List<HotBanner>?,
    @field:JsonName("hotList") var hotList: List<HotArticle>?,
)
