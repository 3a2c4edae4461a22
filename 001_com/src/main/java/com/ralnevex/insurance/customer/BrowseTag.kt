package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One interest tag of a customer and how often the customer browsed content with it. A tag
 * without a name is not shown.
 */
data class BrowseTag(
    @SerializedName("tagName") val tagName: String? = null,
    @SerializedName("browseTimes") val browseTimes: Int = 0
) {
    val isValid: Boolean
        get() = !tagName.isNullOrEmpty()
}
