/*
 * Gson-mapped page of activity entries; pageIndex defaults to 1, haveNextPage to false, and
 * dataList may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ActivityInfoResult(
    @SerializedName("pageIndex")
    val pageIndex: Int = 1,
    @SerializedName("haveNextPage")
    val haveNextPage: Boolean = false,
    @SerializedName("dataList")
    val dataList: java.util.ArrayList<ActivityInfoEntity>? = null,
)
