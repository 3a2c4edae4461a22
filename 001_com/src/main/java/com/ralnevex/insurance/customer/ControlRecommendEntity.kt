/*
 * Holds one recommendation, a title resource id and its content text, with Gson field names.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ControlRecommendEntity(
    @SerializedName("titleRes")
    val titleRes: Int,
    @SerializedName("content")
    val content: String
)
