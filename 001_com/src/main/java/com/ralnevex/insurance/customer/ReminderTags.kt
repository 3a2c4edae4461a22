/*
 * Gson-mapped reminder tag; select stays mutable and nullable after construction.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ReminderTags(
    @SerializedName("tagName")
    val tagName: String?,
    @SerializedName("select")
    var select: Int?,
) {
    companion object
}
