/*
 * Gson-mapped feature entry with a type, customer types, a name, a count and an image. isLast has
 * no @SerializedName and is a mutable var that defaults to false.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class FeatureConfigEntity(
    @SerializedName("type") val type: Int?,
    @SerializedName("custTypes") val custTypes: ArrayList<Int>?,
    @SerializedName("name") val name: String?,
    @SerializedName("count") val count: Int?,
    @SerializedName("image") val image: String?,
    var isLast: Boolean = false
) {

    companion object {
        val NUMBERS = intArrayOf(1,2,3,4,5,6,7,8,9)
    }

}
