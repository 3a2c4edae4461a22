/*
 * Holds a deserialized server time and activity list, both nullable. Equality, hashing and
 * toString cover both fields.
 */
package com.ralnevex.insurance.customer

data class ScanActivitiesResponseEntity constructor(
    @field:SerializedName("serverTime")
    val serverTime: Long?,
    @field:SerializedName("activityList")
    var activityList: List<ActivityItemEntity>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanActivitiesResponseEntity) return false

        if (serverTime != other.serverTime) return false
        if (activityList != other.activityList) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0, so an entity with both fields null hashes to 0.
        var result = serverTime?.hashCode() ?: 0
        result = 31 * result + (activityList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ScanActivitiesResponseEntity(serverTime=$serverTime, activityList=$activityList)"
    }
}
