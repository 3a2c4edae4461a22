package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * How many clue customers stand at one level (ClueCustomerItem.clueData); the clue card sums the
 * counts into its five level buckets.
 */
data class ClueData(
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("count")
    val count: Int = 0
)
