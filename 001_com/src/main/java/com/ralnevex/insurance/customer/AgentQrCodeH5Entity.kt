package com.ralnevex.insurance.customer

/**
 * All fields are optional strings defaulting to null, including sex.
 */
data class AgentQrCodeH5Entity(
    @JsonField("name")
    val name: String? = null,
    @JsonField("head")
    val head: String? = null,
    @JsonField("sex")
    val sex: String? = null,
)
