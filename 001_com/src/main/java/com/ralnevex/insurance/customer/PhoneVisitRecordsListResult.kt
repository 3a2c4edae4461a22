package com.ralnevex.insurance.customer

/** One page of visit records (queryPhoneVisits reply); time is the server time, as in PageData2. */
data class PhoneVisitRecordsListResult(
    @JsonKey("time") var time: Long? = null,
    @JsonKey("totalCount") var totalCount: Int = 0,
    @JsonKey("haveNextPage") var haveNextPage: Boolean? = null,
    @JsonKey("recordList") var recordList: ArrayList<Order>? = null
)
