package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 删除
 */
data class CustomerVisitUntreatedDeleteResult(
    @SerializedName("status")
    var status: Int? = null,
) {
    /**
     * Only status 1 counts as success; null or any other value fails.
     */
    fun isSuccess(): Boolean {
        return status == 1
    }
}

/** The phone visit delete endpoint's result under the name the API facade and the visit edit presenter use. */
typealias OrderCancelResult = CustomerVisitUntreatedDeleteResult
