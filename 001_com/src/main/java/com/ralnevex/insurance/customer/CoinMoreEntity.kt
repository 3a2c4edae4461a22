/*
 * Gson-mapped entry holding a group id, page index and type; it passes the group id to
 * GroupBasePresenter, reports a fixed item type of 9 through getItemType, and compares instances
 * by all three fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CoinMoreEntity(
        @SerializedName("groupId") private val groupId: Long,
        @SerializedName("pageIndex") val pageIndex: Int,
        @SerializedName("type") val type: Int
) : GroupBasePresenter(groupId) {

    override fun getItemType(): Int = 9
    override fun toString(): String {
        return "CoinMoreEntity(groupId=$groupId, pageIndex=$pageIndex, type=$type)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoinMoreEntity) return false

        if (groupId != other.groupId) return false
        if (pageIndex != other.pageIndex) return false
        if (type != other.type) return false

        return true
    }

    /**
     * The hash mixes the same three fields that equals compares, with the usual 31 multiplier, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + pageIndex
        result = 31 * result + type
        return result
    }

}
