/*
 * Gson model of one page of discussion replies: a timestamp, the page index, whether a next page
 * exists, and the reply list, which is nullable.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class DiscussReplyResponseDataEntity(
        @SerializedName(value = "timestamp")
        val timestamp: Long, @SerializedName(value = "pageIndex")
        val pageIndex: Int, @SerializedName(value = "haveNextPage")
        val isHaveNextPage: Boolean,
        @SerializedName(value = "dataList")
        val dataList: ArrayList<DiscussReplyEntity>?
)
