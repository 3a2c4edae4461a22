/*
 * Gson-mapped voice record holding a time value, mutable content and mutable status.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class VoiceEntity(
    @SerializedName("time")
    val time: Long,
    @SerializedName("content")
    var content: String,
    @SerializedName("status")
    var status: Int
)
