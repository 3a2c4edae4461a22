/*
 * A Gson-mapped message with content, ttsContent and an integer type. The empty companion object
 * gives companion extensions a place to attach.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class InstantMsgEntity(
    @SerializedName("content")
    val content: String,
    @SerializedName("ttsContent")
    val ttsContent: String,
    @SerializedName("type")
    val type: Int
){
    companion object
}
