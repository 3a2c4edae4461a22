/*
 * Gson model pairing a server-side scale id with its mac string.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ScalesResponse(
    @field:SerializedName("serverScaleId") val serverScaleId: Long,
    @field:SerializedName("mac") val mac: String
)
