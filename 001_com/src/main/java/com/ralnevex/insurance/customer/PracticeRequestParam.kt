/*
 * Practice query parameters; only pageIndex and batchNum are mutable vars.
 */
package com.ralnevex.insurance.customer

data class PracticeRequestParam(
    val planItemType: Int? = null,
    var pageIndex: Int? = null,
    var batchNum: String? = null,
    val planItemIds: ArrayList<Long>? = null
)
