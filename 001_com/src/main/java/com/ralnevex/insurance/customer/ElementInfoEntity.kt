package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * Every field is nullable and has no default value.
 */
data class ElementInfoEntity(
    @ua27aua132ua66aua0b2("elementType") val elementType: Int?,
    @ua27aua132ua66aua0b2("limit") val limit: Int?,
    @ua27aua132ua66aua0b2("selectionInfoList") val selectionInfoList: ArrayList<SelectionInfoEntity>?
)
