/*
 * Gson-mapped wrapper around share message reply data, which may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CardMsgTransmitReplyResult(
    @SerializedName("shareMsgReplyData")
    val shareMsgReplyData: ShareMsgData? = null,
)
