package com.ralnevex.insurance.customer

/**
 * One page of the customers an article was shared to (queryShareCustomers reply). title is the
 * id the share screen keeps (CustomerShareView.setTitle).
 */
data class ShareCustomerResult(
    @SerializedName("list") var list: ArrayList<ShareCustomerEntity>? = null,
    @SerializedName("title") var title: Long? = null
)
