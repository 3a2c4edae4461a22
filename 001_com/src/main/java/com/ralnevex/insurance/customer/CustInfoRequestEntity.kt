/*
 * Request body for customer info with JSON keys set by @SerializedName; the three ids may be null,
 * while localId, phone and type must be given.
 */
package com.ralnevex.insurance.customer

data class CustInfoRequestEntity(
    @SerializedName("localId")
    private val localId: String,
    @SerializedName("phone")
    private val phone: String,
    @SerializedName("actId")
    private val actId: Long?,
    @SerializedName("custId")
    private val custId: Long?,
    @SerializedName("dataId")
    private val dataId: Long?,
    @SerializedName("type")
    private val type: Int
)
