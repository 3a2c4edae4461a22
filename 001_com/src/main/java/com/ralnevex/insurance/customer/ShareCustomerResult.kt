package com.ralnevex.insurance.customer

/**
 * One page of the customers an article was shared to (queryShareCustomers reply). title is the
 * id the share screen keeps (CustomerShareView.setTitle).
 */
data class ShareCustomerResult(
    @JsonKey("list") var list: ArrayList<ShareCustomerEntity>? = null,
    @JsonKey("title") var title: Long? = null
)
