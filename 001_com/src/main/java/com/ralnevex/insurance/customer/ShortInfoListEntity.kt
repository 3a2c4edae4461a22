/*
 * Gson model for one short-info list item. Only isSelected can change after construction, and it
 * starts false.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ShortInfoListEntity(
    @SerializedName("name") val name: String? = null,
    @SerializedName("subName") val subName: String? = null,
    @SerializedName("visibleType") val visibleType: Int = 0,
    @SerializedName("isSelected") var isSelected: Boolean = false
)
