/*
 * Holds one tag entry mapped from JSON through the @SerializedName keys. Only the two status
 * fields are non-null Ints. Equality and hashing still come from the data class.
 */
package com.ralnevex.insurance.customer

data class TagInfo(
    @SerializedName("dataId")
    val dataId: Long?,
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("actTag")
    val actTag: String?,
    @SerializedName("newTagStatus")
    val newTagStatus: Int,
    @SerializedName("actTagStatus")
    val actTagStatus: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("img")
    val img: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("statisticsList")
    val statisticsList: List<StatisticsEntity>?,
    @SerializedName("bannerData")
    val bannerData: BannerData?
) {
    // 使用默认的 Object.toString()
    override fun toString(): String = super.toString()
}
