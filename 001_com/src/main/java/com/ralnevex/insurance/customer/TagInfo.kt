package com.ralnevex.insurance.customer

/**
 * toString is overridden with Any's default, so logs show the class name and hash code instead of
 * field values.
 */
data class TagInfo(
    @JsonKey("dataId")
    val dataId: Long?,
    @JsonKey("tag")
    val tag: String?,
    @JsonKey("actTag")
    val actTag: String?,
    @JsonKey("newTagStatus")
    val newTagStatus: Int,
    @JsonKey("actTagStatus")
    val actTagStatus: Int,
    @JsonKey("title")
    val title: String?,
    @JsonKey("img")
    val img: String?,
    @JsonKey("url")
    val url: String?,
    @JsonKey("statisticsList")
    val statisticsList: List<StatisticsEntity>?,
    @JsonKey("bannerData")
    val bannerData: BannerData?
) {
    // 使用默认的 Object.toString()
    override fun toString(): String = super.toString()
}
