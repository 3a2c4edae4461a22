/*
 * Holds one Gson-mapped message with a numeric type, its speech text and a data string.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class GsAskInfo(
    @SerializedName("type")
    val type: Int?,
    //语音数据
    @SerializedName("tts")
    val tts: String?,
    //实体数据
    @SerializedName("data")
    val data: String?
)
