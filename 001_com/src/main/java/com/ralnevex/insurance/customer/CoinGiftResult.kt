package com.ralnevex.insurance.customer

/**
 * The gifts of gift.all.list (listGifts/queryGiftList): dataList holds the gifts by group, one
 * inner list per group, a single gift being a group of one; whether another page follows, and
 * beCount, the coins the customer can spend (shown with the list).
 */
data class CoinGiftResult(
    @SerializedName("dataList") var dataList: List<List<CoinGiftInfoEntity>>? = null,
    @SerializedName("haveNextPage") var haveNextPage: Boolean = false,
    @SerializedName("beCount") var beCount: Int = 0
)
