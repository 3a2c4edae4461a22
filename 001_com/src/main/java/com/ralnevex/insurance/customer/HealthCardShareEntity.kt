/*
 * Gson-mapped share payload; missing JSON keys keep the empty-string or zero defaults.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HealthCardShareEntity(
    @SerializedName("link")
    val link: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("shareId")
    val shareId: Long = 0L
)
