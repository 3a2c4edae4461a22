/*
 * Gson-mapped touch record with nullable display fields and required type, cost and agent flags.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * type, costCoin, belongAgent and errorAgent have no defaults, so Kotlin callers must pass them.
 */
data class TouchRecord2(
    @SerializedName("headUrl")
    var headUrl: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: Int,
    @SerializedName("giftName")
    var giftName: String? = null,
    @SerializedName("touchTime")
    var touchTime: Long? = null,
    @SerializedName("costCoin")
    var costCoin: Int,
    @SerializedName("belongAgent")
    var belongAgent: Boolean,
    @SerializedName("errorAgent")
    var errorAgent: Boolean
) {
    /**
     * The label reads TouchRecord, not TouchRecord2, so logs show that name.
     */
    override fun toString(): String {
        return "TouchRecord(headUrl=$headUrl, name=$name, type=$type, giftName=$giftName, touchTime=$touchTime, costCoin=$costCoin, belongAgent=$belongAgent, errorAgent=$errorAgent)"
    }
}
