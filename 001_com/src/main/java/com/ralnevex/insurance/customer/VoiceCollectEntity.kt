/*
 * Gson fills each field from its same-named JSON key: an enable flag, character limits, a path and
 * a user limit.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class VoiceCollectEntity(
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("maxCharLimit")
    val maxCharLimit: Int,
    @SerializedName("minCharLimit")
    val minCharLimit: Int,
    @SerializedName("path")
    val path: String,
    @SerializedName("userLimit")
    val userLimit: Int,
)
