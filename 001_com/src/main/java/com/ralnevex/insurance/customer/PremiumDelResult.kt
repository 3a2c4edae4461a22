/*
 * Wraps a single nullable status code read from the status key.
 */
package com.ralnevex.insurance.customer

data class PremiumDelResult(
    @SerializedName("status")
    var status: Int? = null
) {
    override fun toString(): String {
        return "PremiumDelResultEntity(status=$status)"
    }
}
