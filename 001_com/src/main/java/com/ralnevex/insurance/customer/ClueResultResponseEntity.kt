/*
 * Gson-mapped page of clue results: a next-page flag, plus user info and an analysis list, either
 * of which may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import com.ralnevex.insurance.customer.VCardInfoEntity as ValueEntity

data class ClueResultResponseEntity(
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean,
    @SerializedName("userInfo")
    val userInfo: ValueEntity?,
    @SerializedName("analysisEntityList")
    val analysisEntityList: ArrayList<AnalysisEntity>?
)
