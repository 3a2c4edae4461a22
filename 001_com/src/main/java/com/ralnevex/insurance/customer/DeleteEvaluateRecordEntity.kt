/*
 * A Gson-mapped record type and id. Both are nullable and default to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class DeleteEvaluateRecordEntity(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("id")
    var id: Long? = null
)
