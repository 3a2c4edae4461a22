package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a default, so a response missing any key still parses, leaving
 * that property null.
 */
data class AgentItem(
    @SerializedName("uid")
    val uid: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("head")
    val head: String? = null,
    @SerializedName("sex")
    val sex: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("careerTag")
    val careerTag: String? = null,
    @SerializedName("qrCode")
    val qrCode: String? = null,
    @SerializedName("locationList")
    val locationList: List<AgentLocationEntity>? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("hasApply")
    var hasApply: Boolean? = null
)
