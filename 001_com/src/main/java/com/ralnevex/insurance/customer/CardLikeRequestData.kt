/*
 * Gson request body for a card like, with content defaulting to empty.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CardLikeRequestData(
    @SerializedName("type") val type: Int,
    @SerializedName("content") val content: String = ""
)
