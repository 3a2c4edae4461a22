package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One page of the coin gift exchange records, whether another page follows, and how many records
 * there are in all.
 */
class GiftExchangeEntity(
    @SerializedName("exchangeList") val exchangeList: List<CoinExchangeInfo>? = null,
    @SerializedName("haveNextPage") val haveNextPage: Boolean? = null,
    @SerializedName("totalCount") val totalCount: Int = 0
)
