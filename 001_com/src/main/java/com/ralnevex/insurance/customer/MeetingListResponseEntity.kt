/*
 * Gson model of one meeting list page: its meetings, a next-page flag, and popup panel and sidebar
 * data, all nullable.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class MeetingListResponseEntity(
    @SerializedName("haveNextPage")
    var haveNextPage: Boolean? = null,
    @SerializedName("meetingList")
    var meetingList: List<MeetingRecordEntity>? = null,
    @SerializedName("popPanel")
    var popPanel: PopPanel? = null,
    @SerializedName("sidebar")
    var sidebar: Sidebar? = null,
)
