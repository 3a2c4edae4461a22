package com.ralnevex.insurance.customer

/**
 * The gifts of gift.all.list (listGifts/queryGiftList): dataList holds the gifts by group, one
 * inner list per group, a single gift being a group of one.
 */
data class CoinGiftResult(
    @JsonKey("dataList") var dataList: List<List<CoinGiftInfoEntity>>? = null
)
