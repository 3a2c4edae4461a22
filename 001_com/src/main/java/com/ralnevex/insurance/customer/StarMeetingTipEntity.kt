/*
 * Gson model for a tip, holding a title, content, link url, type code and button type and title,
 * all nullable.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class StarMeetingTipEntity(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("type")
    val type: Int? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("buttonType")
    val buttonType: Int? = null,

    @SerializedName("buttonTitle")
    val buttonTitle: String? = null
)
