package com.ralnevex.insurance.customer

/** One page of health card share traces (GatewayApi3.callBusinessGateway143 reply). */
data class PageData3(
    @SerializedName("list") var list: List<HealthCardShareTraceEntity>? = null,
    /** The id of the shared card info the traces belong to. */
    @SerializedName("infoId") var infoId: Long? = null
)
