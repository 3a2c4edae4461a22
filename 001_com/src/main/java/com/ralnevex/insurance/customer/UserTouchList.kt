/*
 * One page of touch records from Gson, where touchRecords defaults to an empty list rather than
 * null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class UserTouchList(
    @SerializedName("pageIndex") var pageIndex: Int? = null,
    @SerializedName("hasNextPage") var hasNextPage: Boolean? = null,
    @SerializedName("touchRecords") var touchRecords: ArrayList<TouchRecord2>? = arrayListOf()
)
