/*
 * Gson model of a shared card record. Every property has a default, so a JSON key that is absent
 * keeps zero or an empty string.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HealthCardRecordEntity (
    @SerializedName("cardId")
    var cardId: Long = 0L,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("appName")
    var appName: String = "",
    @SerializedName("greetings")
    var greetings: String = "",
    @SerializedName("link")
    var link: String = "",
    @SerializedName("id")
    var shareId: Long = 0,
    @SerializedName("unumber")
    var unumber: Long = 0L,
    @SerializedName("browseCount")
    var browseCount: Long = 0L
)
