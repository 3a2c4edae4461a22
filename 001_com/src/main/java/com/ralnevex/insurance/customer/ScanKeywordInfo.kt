/*
 * Holds one scan-keyword activity as parsed by Gson, with each property mapped to the JSON key of
 * the same name.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Every String and the keyword list are nullable and may be absent, while the ID, the site flag
 * and both times are non-null primitives.
 */
data class ScanKeywordInfo(
    @SerializedName("activityId") val activityId: Long,
    @SerializedName("activityTip") val activityTip: String?,
    @SerializedName("keywordTip") val keywordTip: String?,
    @SerializedName("keywordImg") val keywordImg: String?,
    @SerializedName("isSiteActivity") val isSiteActivity: Boolean,
    @SerializedName("keywordList") val keywordList: List<String>?,
    @SerializedName("startTime") val startTime: Long,
    @SerializedName("endTime") val endTime: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("icon") val icon: String?
)
