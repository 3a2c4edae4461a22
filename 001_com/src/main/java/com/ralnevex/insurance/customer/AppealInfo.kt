package com.ralnevex.insurance.customer

/**
 * One page of the customers taken back from the agent (getResourceBackList reply), with the
 * counts shown above the list. status 1 means the counts are valid.
 */
data class AppealInfo(
    @SerializedName("status") var status: Int = 0,
    @SerializedName("totalCount") var totalCount: Int = 0,
    @SerializedName("recycledCount") var recycledCount: Int = 0,
    @SerializedName("haveNextPage") var haveNextPage: Boolean = false,
    @SerializedName("list") var list: ArrayList<RecycleCustomerEntity>? = null
) {
    fun hasMore(): Boolean = haveNextPage
}
