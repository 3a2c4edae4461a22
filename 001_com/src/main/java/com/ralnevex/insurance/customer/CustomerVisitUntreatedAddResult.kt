/*
 * Holds a Gson-mapped result with a nullable id, callAdd flag and localId, each null when absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CustomerVisitUntreatedAddResult(
        @SerializedName("id")
        var id: Long? = null,
        @SerializedName("callAdd")
        var callAdd: Boolean? = null,
        @SerializedName("localId")
        val localId: String? = null
)
