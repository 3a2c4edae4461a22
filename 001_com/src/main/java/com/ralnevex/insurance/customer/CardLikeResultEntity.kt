/*
 * Gson-mapped response with one result flag, which is false when the JSON omits it.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CardLikeResultEntity(
    @SerializedName("result")
    val result: Boolean = false
)
