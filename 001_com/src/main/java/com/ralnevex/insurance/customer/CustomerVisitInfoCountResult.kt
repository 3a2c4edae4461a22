/*
 * Holds the untreated visit total read from JSON, which stays null when missing.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CustomerVisitInfoCountResult(
    @SerializedName("untreatedTotalCount") val count: Long? = null
)
