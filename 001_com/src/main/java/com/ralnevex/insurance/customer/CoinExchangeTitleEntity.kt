/*
 * A group title list entry that carries a total count and reports item type 7. Two entries are
 * equal when both groupId and totalCount match.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CoinExchangeTitleEntity(
    @SerializedName("groupId")
    private val groupId: Long = -1,
    @SerializedName("totalCount")
    val totalCount: Int = 0
) :
    GroupBasePresenter(groupId) {
    override fun getItemType(): Int = 7

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoinExchangeTitleEntity) return false

        if (groupId != other.groupId) return false
        if (totalCount != other.totalCount) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so equal entries always hash alike.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + totalCount
        return result
    }

    override fun toString(): String {
        return "CoinExchangeTitleEntity(groupId=$groupId, totalCount=$totalCount)"
    }


}
