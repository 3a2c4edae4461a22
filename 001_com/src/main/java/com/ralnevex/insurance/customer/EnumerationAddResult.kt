/*
 * Result of an add call parsed by Gson; status stays null when absent, and repeatCount defaults to
 * 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class EnumerationAddResult(
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("repeatCount")
    var repeatCount: Int = 0
) {
    override fun toString(): String {
        return "EnumerationAddResultEntity(status=$status, repeatCount=$repeatCount)"
    }
}
