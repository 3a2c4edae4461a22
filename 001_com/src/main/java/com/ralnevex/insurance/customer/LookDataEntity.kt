/*
 * Gson model of a customer profile whose displayName prefers the remark name.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class LookDataEntity(
    @SerializedName("customerId") var customerId: Long?,
    @SerializedName("head") var head: String?,
    @SerializedName("sex") var sex: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("remarkName") var remarkName: String?,
    @SerializedName("title") var title: String?
) {
    /**
     * A null or empty remarkName falls back to name, which may itself be null.
     */
    val displayName: String?
        get() = if (remarkName.isNullOrEmpty()) name else remarkName
}
