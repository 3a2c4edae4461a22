package com.ralnevex.insurance.customer

/** One article banner of the day (FeedbackApi.queryTodayArticles), stored as a feed of group 6. */
data class HealthBanner(
    @SerializedName("bannerId") val bannerId: String? = null,
    @SerializedName("infoId") val infoId: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("publishTime") val publishTime: Long? = null,
    @SerializedName("sourceId") val sourceId: Int? = null,
    @SerializedName("tagName") val tagName: String? = null
)
