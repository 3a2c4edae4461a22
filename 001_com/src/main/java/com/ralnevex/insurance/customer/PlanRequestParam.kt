package com.ralnevex.insurance.customer

/**
 * Only batchNum and pageIndex are var, so paging can update them in place.
 */
data class PlanRequestParam(
    val planId: Long? = null,
    val planItemId: Long? = null,
    var batchNum: String? = null,
    var pageIndex: Int? = null,
    val sourceType: Int? = null,
    val catType: Int? = 0,
    val extData: String? = null,
    // 1: the cards come from the ext endpoint keyed by extData
    val requestType: Int? = null
)
