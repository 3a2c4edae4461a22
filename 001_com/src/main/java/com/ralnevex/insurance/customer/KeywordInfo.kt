/*
 * Gson-mapped keyword and activity data whose JSON keys equal the property names. The tips, image
 * and keyword list may be null, and only isSiteActivity can change after parsing.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class KeywordInfo(
        @SerializedName("activityId")
        val activityId: Long,
        @SerializedName("activityTip")
        val activityTip: String?,
        @SerializedName("keywordTip")
        val keywordTip: String?,
        @SerializedName("keywordImg")
        val keywordImg: String?,
        @SerializedName("isSiteActivity")
        var isSiteActivity: Boolean,
        @SerializedName("keywordList")
        val keywordList: List<String>?,
)
