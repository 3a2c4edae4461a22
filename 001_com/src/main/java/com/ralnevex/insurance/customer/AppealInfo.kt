package com.ralnevex.insurance.customer

/**
 * One page of the customers taken back from the agent (getResourceBackList reply), with the
 * counts shown above the list. status 1 means the counts are valid.
 */
data class AppealInfo(
    @JsonKey("status") var status: Int = 0,
    @JsonKey("totalCount") var totalCount: Int = 0,
    @JsonKey("recycledCount") var recycledCount: Int = 0,
    @JsonKey("haveNextPage") var haveNextPage: Boolean = false,
    @JsonKey("list") var list: ArrayList<RecycleCustomerEntity>? = null
) {
    fun hasMore(): Boolean = haveNextPage
}
