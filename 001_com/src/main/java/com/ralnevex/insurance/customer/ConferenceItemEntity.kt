/*
 * Holds one name, value and unit triple that Gson reads from JSON through the field annotations,
 * each null when absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ConferenceItemEntity(
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("unit") val unit: String? = null
) {
    override fun toString(): String {
        return "StarConferenceItemDataEntity(name=$name, value=$value, unit=$unit)"
    }
}
