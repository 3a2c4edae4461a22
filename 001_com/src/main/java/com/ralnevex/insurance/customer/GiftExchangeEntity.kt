package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One page of the coin gift exchange records, and whether another page follows.
 */
class GiftExchangeEntity(
    @SerializedName("exchangeList") val exchangeList: List<CoinExchangeInfo>? = null,
    @SerializedName("haveNextPage") val haveNextPage: Boolean? = null
)
