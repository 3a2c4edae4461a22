/*
 * Holds a deserialized gift list and two flags. Equality, hashing and toString all cover all three
 * fields, and a null list counts as hash 0.
 */
package com.ralnevex.insurance.customer

data class GiftListEntity constructor(
    @field:SerializedName("giftList")
    var giftList: ArrayList<GiftItemEntity>?,
    @field:SerializedName("exchangeGift")
    var exchangeGift: Boolean,
    @field:SerializedName("increaseTouchFlag")
    var increaseTouchFlag: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftListEntity) return false

        if (giftList != other.giftList) return false
        if (exchangeGift != other.exchangeGift) return false
        if (increaseTouchFlag != other.increaseTouchFlag) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, so two entities with null lists and equal flags hash alike,
        // which keeps hashing consistent with equals.
        var result = giftList?.hashCode() ?: 0
        result = 31 * result + exchangeGift.hashCode()
        result = 31 * result + increaseTouchFlag.hashCode()
        return result
    }

    override fun toString(): String {
        return "GiftList(giftList=$giftList, exchangeGift=$exchangeGift, increaseTouchFlag=$increaseTouchFlag)"
    }
}
