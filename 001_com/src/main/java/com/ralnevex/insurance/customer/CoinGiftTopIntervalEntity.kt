/*
 * Holds only a groupId, -1 when built with no argument, and passes it to GroupBasePresenter with
 * item type 5. Equality and hashing rest on groupId alone, so any two instances with the same id
 * are equal.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CoinGiftTopIntervalEntity(
    @SerializedName("groupId")
    private val groupId: Long = -1) : GroupBasePresenter(groupId) {
    override fun getItemType(): Int {
        return 5
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoinGiftTopIntervalEntity) return false

        if (groupId != other.groupId) return false

        return true
    }

    override fun hashCode(): Int {
        return groupId.hashCode()
    }

    override fun toString(): String {
        return "CoinGiftTopIntervalEntity(groupId=$groupId)"
    }

}
