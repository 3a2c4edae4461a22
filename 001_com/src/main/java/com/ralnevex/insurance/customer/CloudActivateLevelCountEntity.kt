/*
 * Holds a type code and a count, both nullable and zero by default.
 */
package com.ralnevex.insurance.customer

data class CloudActivateLevelCountEntity(
    @SerializedName("type") var type: Int? = 0,
    @SerializedName("count") var count: Int? = 0
)
