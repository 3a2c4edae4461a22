package com.ralnevex.insurance.customer

/**
 * userCoins is private, but it still counts in equals, hashCode, toString and copy.
 */
data class BonusEntity(
    @JsonField("coins") var coins: Int = 0,
    @JsonField("userCoins") private var userCoins: Int = 0
)
