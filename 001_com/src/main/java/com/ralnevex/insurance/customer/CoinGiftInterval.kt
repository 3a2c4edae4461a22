/*
 * Presenter group entry of item type 3 whose identity is its groupId alone: equality and hash use
 * only that id. The id is also passed to GroupBasePresenter and defaults to -1.
 */
package com.ralnevex.insurance.customer

class CoinGiftInterval(
    @SerializedName("groupId")
    private var groupId: Long = -1
) : GroupBasePresenter(groupId) {

    override fun getItemType() = 3

    override fun hashCode(): Int {
        return groupId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoinGiftInterval) return false

        if (groupId != other.groupId) return false

        return true
    }

    override fun toString(): String {
        return "CoinGiftIntervalEntity(groupId=$groupId)"
    }


}
