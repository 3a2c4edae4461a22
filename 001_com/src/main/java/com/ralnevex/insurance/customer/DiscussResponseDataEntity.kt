/*
 * Gson maps a discussion response onto this class by its @SerializedName keys. Every parameter has
 * a default, so Kotlin adds a no-argument constructor, and keys missing from the JSON keep their
 * zero, false or null defaults.
 */
package com.ralnevex.insurance.customer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiscussResponseDataEntity(
        @SerializedName("timestamp")
        var timestamp:Long = 0,
        @SerializedName("pageIndex")
        var pageIndex:Int = 0,
        @SerializedName("haveNextPage")
        var isHaveNextPage:Boolean = false,
        @SerializedName("discussCount")
        var discussCount:Int = 0,
        @SerializedName("discussData")
        var discussData:DiscussDataEntity? = null,
        @SerializedName("subDiscussData")
        var subDiscussData: DiscussReplyEntity?=null,
        @SerializedName("dataList")
        var dataList:ArrayList<DiscussDataEntity>?=null
)
