/*
 * Holds one exchangeable gift: its cost, exchange window, stock counts, group and a checked
 * selection flag. It passes 0L to GroupBasePresenter and reports item type 2. equals, hashCode and
 * toString all cover the same thirteen fields, including the mutable checked flag, so equality and
 * hash change whenever any field changes.
 */
package com.ralnevex.insurance.customer

/**
 * 兑换礼物信息实体
 */
class CoinGiftInfoEntity protected constructor():GroupBasePresenter(0L) {
    var id:Long?=null
    var name:String?=null
    var thumbnail:String?=null
    var exchangeCost:Int=0
    var exchangeStartTime:Long?=null
    var exchangeEndTime:Long?=null
    var groupId:Long=0
    var groupName:String?=null
    var groupSize:Int=0
    var totalCount:Int=0
    var exchangeCount:Int=0
    var groupLimit:Int=0
    var checked=false

    /**
     * Returns the constant 2 for every instance, whatever its field values.
     */
    override fun getItemType(): Int = 2

    /**
     * Every field is mutable and compared here, so changing one after the entity is put in a hash
     * set or used as a map key can make it unfindable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CoinGiftInfoEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (thumbnail != other.thumbnail) return false
        if (exchangeCost != other.exchangeCost) return false
        if (exchangeStartTime != other.exchangeStartTime) return false
        if (exchangeEndTime != other.exchangeEndTime) return false
        if (groupId != other.groupId) return false
        if (groupName != other.groupName) return false
        if (groupSize != other.groupSize) return false
        if (totalCount != other.totalCount) return false
        if (exchangeCount != other.exchangeCount) return false
        if (groupLimit != other.groupLimit) return false
        // Because checked is compared, selecting an entity makes it unequal to an otherwise
        // identical copy.
        if (checked != other.checked) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0 through Kotlin's nullable hashCode. Each later step multiplies by
        // 31 and adds the next field's hash, and Int fields are added as their own value.
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + exchangeCost
        result = 31 * result + (exchangeStartTime?.hashCode() ?: 0)
        result = 31 * result + (exchangeEndTime?.hashCode() ?: 0)
        result = 31 * result + groupId.hashCode()
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + groupSize
        result = 31 * result + totalCount
        result = 31 * result + exchangeCount
        result = 31 * result + groupLimit
        result = 31 * result + checked.hashCode()
        return result
    }

    override fun toString(): String {
        return "CoinGiftInfoEntity(id=$id, name=$name, thumbnail=$thumbnail, exchangeCost=$exchangeCost, exchangeStartTime=$exchangeStartTime, exchangeEndTime=$exchangeEndTime, groupId=$groupId, groupName=$groupName, groupSize=$groupSize, totalCount=$totalCount, exchangeCount=$exchangeCount, groupLimit=$groupLimit, checked=$checked)"
    }
}
