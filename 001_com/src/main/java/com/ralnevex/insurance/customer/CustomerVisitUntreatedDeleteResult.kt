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
