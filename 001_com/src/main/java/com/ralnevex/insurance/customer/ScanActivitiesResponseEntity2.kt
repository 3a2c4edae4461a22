/*
 * Read-only model of a scan-activities response: server time, flags, agent and target limits, and
 * a list of activities, each filled from its serialized name. Private setters let outside code
 * read the values but not change them. equals compares all seven fields, and hashCode combines the
 * same seven, so the two agree.
 */
package com.ralnevex.insurance.customer

import java.util.ArrayList

class ScanActivitiesResponseEntity2 {
    /**
     * 服务器时间
     */
    @SerializedName("serverTime")
    var serverTime: Long? = null
        private set

    /**
     * Like every field here, null means the value was absent and stays distinct from false or
     * zero.
     */
    @SerializedName("modifyFlag")
    var modifyFlag: Boolean? = null
        private set

    @SerializedName("sumAgentCount")
    var sumAgentCount: Int? = null
        private set

    @SerializedName("everyMaxAgentCount")
    var everyMaxAgentCount: Int? = null
        private set

    @SerializedName("targetFlag")
    var targetFlag: Boolean? = null
        private set


    @SerializedName("maxTargetCount")
    var maxTargetCount: Int? = null
        private set


    /**
     * The list compares element by element in equals, so a null list and an empty list are not
     * equal.
     */
    @SerializedName("activityList")
    var activityList: ArrayList<ScanActivityEntity>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanActivitiesResponseEntity2) return false

        if (serverTime != other.serverTime) return false
        if (modifyFlag != other.modifyFlag) return false
        if (sumAgentCount != other.sumAgentCount) return false
        if (everyMaxAgentCount != other.everyMaxAgentCount) return false
        if (targetFlag != other.targetFlag) return false
        if (maxTargetCount != other.maxTargetCount) return false
        if (activityList != other.activityList) return false

        return true
    }

    /**
     * Uses the usual 31 multiplier over the same fields and order as equals, adding 0 for each
     * null.
     */
    override fun hashCode(): Int {
        var result = serverTime?.hashCode() ?: 0
        result = 31 * result + (modifyFlag?.hashCode() ?: 0)
        result = 31 * result + (sumAgentCount?.hashCode() ?: 0)
        result = 31 * result + (everyMaxAgentCount?.hashCode() ?: 0)
        result = 31 * result + (targetFlag?.hashCode() ?: 0)
        result = 31 * result + (maxTargetCount?.hashCode() ?: 0)
        result = 31 * result + (activityList?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the full activity list.
     */
    override fun toString(): String {
        return "ScanActivitiesResponseEntity(serverTime=$serverTime, modifyFlag=$modifyFlag, sumAgentCount=$sumAgentCount, everyMaxAgentCount=$everyMaxAgentCount, targetFlag=$targetFlag, maxTargetCount=$maxTargetCount, activityList=$activityList)"
    }
}
