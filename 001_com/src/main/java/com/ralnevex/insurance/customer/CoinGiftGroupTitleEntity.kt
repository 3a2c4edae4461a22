/*
 * Holds one group header parsed by Gson and passes groupId up to GroupBasePresenter, reporting
 * item type 1. Equality and hashing both use all five fields, so two headers match only when name,
 * id, choose count, size and limit all match.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CoinGiftGroupTitleEntity(
    @SerializedName("groupName")
    var groupName: String?,
    @SerializedName("groupId")
    private val groupId: Long,
    @SerializedName("groupChooseCount")
    private val groupChooseCount: Int,
    @SerializedName("groupSize")
    var groupSize: Int,
    @SerializedName("groupLimit")
    var groupLimit: Int) : GroupBasePresenter(groupId) {
    override fun getItemType(): Int {
        return 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoinGiftGroupTitleEntity) return false

        if (groupName != other.groupName) return false
        if (groupId != other.groupId) return false
        if (groupChooseCount != other.groupChooseCount) return false
        if (groupSize != other.groupSize) return false
        if (groupLimit != other.groupLimit) return false

        return true
    }

    override fun hashCode(): Int {
        // A null groupName contributes 0, so a header without a name still hashes; for example,
        // name null and every number 0 give a hash of 0.
        var result = groupName?.hashCode() ?: 0
        result = 31 * result + groupId.hashCode()
        result = 31 * result + groupChooseCount
        result = 31 * result + groupSize
        result = 31 * result + groupLimit
        return result
    }

    override fun toString(): String {
        return "CoinGiftGroupTitleEntity(groupName=$groupName, groupId=$groupId, groupChooseCount=$groupChooseCount, groupSize=$groupSize, groupLimit=$groupLimit)"
    }

}
