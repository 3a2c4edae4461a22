package com.ralnevex.insurance.customer

/** The WeChat extract config (GatewayApi3.callUcGateway163 reply): the instruction tip shown. */
data class WxConfigEntity(
    @JsonKey("tip") var tip: String? = null
)
