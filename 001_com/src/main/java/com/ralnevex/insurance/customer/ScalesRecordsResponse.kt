/*
 * Maps, through Gson, a server record id to the app's record id, which is held as a string.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ScalesRecordsResponse(
    @SerializedName("serverRecordId")
    val serverRecordId: Long,
    @SerializedName("appRecordId")
    val appRecordId: String
)
