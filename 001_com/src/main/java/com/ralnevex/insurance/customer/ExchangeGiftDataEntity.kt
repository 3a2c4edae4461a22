/*
 * Carries nullable lists of exchange and gift ids, which Gson maps from fields of the same names.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ExchangeGiftDataEntity(
    @SerializedName("exchangeIds")
    val exchangeIds: MutableList<Long>?,
    @SerializedName("giftIds")
    val giftIds: MutableList<Long>?
)
