package com.ralnevex.insurance.customer

/** One page of visit records (queryPhoneVisits reply). */
data class PhoneVisitRecordsListResult(
    @JsonKey("totalCount") var totalCount: Int = 0,
    @JsonKey("haveNextPage") var haveNextPage: Boolean? = null,
    @JsonKey("recordList") var recordList: ArrayList<Order>? = null
)
