package com.ralnevex.insurance.customer

/**
 * All fields are nullable and default to null, so any key missing from the JSON leaves that field
 * null.
 */
data class AgentInfo5(
    @SerializedName("uid") val uid: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("head") val head: String? = null,
    @SerializedName("sex") val sex: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("qrCode") val qrCode: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("changeStatus") val changeStatus: Int? = null
)
