/*
 * Holds optional request parameters; only pageIndex and batchNum are mutable, so callers can
 * update them.
 */
package com.ralnevex.insurance.customer

data class BubbleRequestParam(val cardId: Long? = null,
                              var pageIndex: Int? = null,
                              val superviseType: Int? = null,
                              var batchNum: String? = null
)
