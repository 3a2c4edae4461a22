/*
 * Gson model for a star conference block: user type, title, link, location and item lists, and
 * bubble data. Every field may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class StarConferenceDataEntity(
        @SerializedName("userType")
        val userType: Int? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("locationDataList")
        val locationDataList: ArrayList<StarConferenceLocationDataEntity>? = null,//地区列表
        @SerializedName("itemDataList")
        val itemDataList: ArrayList<ConferenceItemEntity>? = null,
        @SerializedName("bubbleData")
        val bubbleData: BubbleDataEntity? = null//气泡信息
)
