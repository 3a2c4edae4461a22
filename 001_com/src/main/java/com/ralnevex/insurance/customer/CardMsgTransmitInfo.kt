/*
 * Groups up to three optional Gson-parsed payloads, a card and two ShareMsgData values, and
 * compares them by value.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CardMsgTransmitInfo(
    @SerializedName("cardData")
    val cardData: CardData? = null,//分享合作卡片
    @SerializedName("shareMsgData")
    val shareMsgData: ShareMsgData? = null,//共享消息
    @SerializedName("shareMsgReplyData")
    val shareMsgReplyData: ShareMsgData? = null//共享消息
) {
    /**
     * Equal only when all three payloads are equal, with two nulls counting as equal. hashCode
     * mixes the same fields with multiplier 31 and 0 for null, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardMsgTransmitInfo) return false

        if (cardData != other.cardData) return false
        if (shareMsgData != other.shareMsgData) return false
        if (shareMsgReplyData != other.shareMsgReplyData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardData?.hashCode() ?: 0
        result = 31 * result + (shareMsgData?.hashCode() ?: 0)
        result = 31 * result + (shareMsgReplyData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardMsgTransmitInfoResult(cardData=$cardData, shareMsgData=$shareMsgData, shareMsgReplyData=$shareMsgReplyData)"
    }
}
