package com.ralnevex.insurance.customer

/** One article banner of the day (FeedbackApi.queryTodayArticles), stored as a feed of group 6. */
data class HealthBanner(
    @JsonKey("bannerId") val bannerId: String? = null,
    @JsonKey("infoId") val infoId: Long? = null,
    @JsonKey("title") val title: String? = null,
    @JsonKey("subtitle") val subtitle: String? = null,
    @JsonKey("imageUrl") val imageUrl: String? = null,
    @JsonKey("publishTime") val publishTime: Long? = null,
    @JsonKey("sourceId") val sourceId: Int? = null,
    @JsonKey("tagName") val tagName: String? = null
)
