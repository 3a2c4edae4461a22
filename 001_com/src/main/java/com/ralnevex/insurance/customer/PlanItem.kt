/*
 * Gson model for a plan item with four nullable fields. Their setters are private, so the values
 * come only from deserialization. equals and hashCode both use all four fields and treat null as a
 * normal value, so equal instances hash alike and work as set members or map keys.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class PlanItem {

    @SerializedName("planId")
    var planId: Long? = null
        private set

    @SerializedName("planItemId")
    var planItemId: Long? = null
        private set

    @SerializedName("planItemType")
    var planItemType: Int? = null
        private set

    @SerializedName("planItemName")
    var planItemName: String? = null
        private set

    override fun toString(): String =
            "TalkTypeEntity(planId=$planId, planItemId=$planItemId, planItemType=$planItemType, planItemName=$planItemName)"

    override fun hashCode(): Int {
        // A null field contributes 0, and each step multiplies by 31 before adding the next field.
        var result = planId?.hashCode() ?: 0
        result = 31 * result + (planItemId?.hashCode() ?: 0)
        result = 31 * result + (planItemType?.hashCode() ?: 0)
        result = 31 * result + (planItemName?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanItem) return false

        if (planId != other.planId) return false
        if (planItemId != other.planItemId) return false
        if (planItemType != other.planItemType) return false
        if (planItemName != other.planItemName) return false

        return true
    }
}
