package com.ralnevex.insurance.customer

/**
 * What CardCache.pickCard returns: the picked card (null when there is none) and whether the
 * cache holds so few cards that the caller should load more.
 */
data class PickResult(val card: BubbleDataEntity?, val needUpdate: Boolean)
