package com.ralnevex.insurance.customer

/**
 * localId, phone and type are required; actId, custId and dataId may be null.
 */
data class CustInfoRequestEntity(
    @JsonKey("localId")
    private val localId: String,
    @JsonKey("phone")
    private val phone: String,
    @JsonKey("actId")
    private val actId: Long?,
    @JsonKey("custId")
    private val custId: Long?,
    @JsonKey("dataId")
    private val dataId: Long?,
    @JsonKey("type")
    private val type: Int
)
