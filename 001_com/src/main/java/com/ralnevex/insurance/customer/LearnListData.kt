package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One page of the question list (question list query): the questions and whether a next page
 * exists.
 */
data class LearnListData(
    @SerializedName("list") val list: List<WenwenQuestion>? = null,
    @SerializedName("hasMore") val hasMore: Boolean = false
)
