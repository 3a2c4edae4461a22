package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One message flying over a practice card (CardFlyMsgResponseEntity.dataList): who sent it, its
 * text, and its kind (CardMsgType value).
 */
data class CardFlyMessage(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("headUrl")
    val headUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("content")
    val content: String? = null
)
