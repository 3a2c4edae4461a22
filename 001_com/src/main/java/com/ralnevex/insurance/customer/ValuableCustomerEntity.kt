package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Holds three like counts that Gson reads from the annotated JSON keys; each is declared with zero
 * as its default.
 */
data class ValuableCustomerEntity(
    @SerializedName("likeReadCount")
    val likeReadCount: Int = 0,
    @SerializedName("likeShareCount")
    val likeShareCount: Int = 0,
    @SerializedName("likeUseCount")
    val likeUseCount: Int = 0
)
