package com.ralnevex.insurance.customer

/** The WeChat extract config (GatewayApi3.callUcGateway163 reply): the instruction tip shown. */
data class WxConfigEntity(
    @SerializedName("tip") var tip: String? = null
)
