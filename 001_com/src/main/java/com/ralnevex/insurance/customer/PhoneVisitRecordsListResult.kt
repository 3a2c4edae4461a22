package com.ralnevex.insurance.customer

/** One page of visit records (queryPhoneVisits reply); time is the server time, as in PageData2. */
data class PhoneVisitRecordsListResult(
    @SerializedName("time") var time: Long? = null,
    @SerializedName("totalCount") var totalCount: Int = 0,
    @SerializedName("haveNextPage") var haveNextPage: Boolean? = null,
    @SerializedName("recordList") var recordList: ArrayList<Order>? = null
)
