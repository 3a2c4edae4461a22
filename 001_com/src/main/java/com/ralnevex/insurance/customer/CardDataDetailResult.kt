/*
 * Holds the optional cardData object that Gson reads from a JSON response.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CardDataDetailResult(
    @SerializedName("cardData")
    val cardData: CardData? = null
)
