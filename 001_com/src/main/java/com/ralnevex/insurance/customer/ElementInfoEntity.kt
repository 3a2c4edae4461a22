/*
 * Gson-mapped element with a type code, a limit and a list of selection entries, all of them
 * nullable.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ElementInfoEntity(
    @SerializedName("elementType") val elementType: Int?,
    @SerializedName("limit") val limit: Int?,
    @SerializedName("selectionInfoList") val selectionInfoList: ArrayList<SelectionInfoEntity>?
)
