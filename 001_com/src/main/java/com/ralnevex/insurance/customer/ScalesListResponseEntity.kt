/*
 * Gson holder for the "scalesList" array; the list is null when that key is missing from the JSON.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ScalesListResponseEntity(
    @SerializedName("scalesList")
    val scalesList: List<ScalesResponse>?
) {
    override fun toString(): String {
        return "ScalesList(scalesList=$scalesList)"
    }
}
