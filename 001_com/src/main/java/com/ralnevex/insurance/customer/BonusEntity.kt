/*
 * Gson-mapped holder for the two coin counts, both defaulting to zero.
 */
package com.ralnevex.insurance.customer

data class BonusEntity(
    @SerializedName("coins") var coins: Int = 0,
    @SerializedName("userCoins") private var userCoins: Int = 0
)
