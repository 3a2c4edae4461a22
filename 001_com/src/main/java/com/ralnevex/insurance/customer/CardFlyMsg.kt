/*
 * Gson-mapped message card with an avatar URL, name, text, id and type, each nullable with a null
 * default.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CardFlyMsg(
    @SerializedName("headUrl")
    val headUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("type")
    val type: Int? = null,
)
