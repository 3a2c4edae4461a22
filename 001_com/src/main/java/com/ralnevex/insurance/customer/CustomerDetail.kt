package com.ralnevex.insurance.customer

/** The account's security detail (GatewayApi3.callUcGateway87 reply): the linked third-party accounts and the real-name auth. */
data class CustomerDetail(
    @SerializedName("thirdInfoList") var thirdInfoList: MutableList<ThirdInfo>? = null,
    @SerializedName("realAuth") var realAuth: RealAuth? = null
)
