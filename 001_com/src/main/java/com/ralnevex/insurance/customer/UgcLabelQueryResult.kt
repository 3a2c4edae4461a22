/*
 * Gson-mapped result holding the "labels" list, which is null when the field is absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class UgcLabelQueryResult constructor(

    @SerializedName(value = "labels")
    val labels: List<UgcLabel>? = null

) {
    override fun toString(): String = "UGCLabelQueryResultEntity(labels=$labels)"
}
