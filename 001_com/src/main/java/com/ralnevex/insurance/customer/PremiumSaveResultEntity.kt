/*
 * Gson-mapped save result holding a policy id. Equality and hash code depend only on that id, so
 * two results with the same id, or both null, compare equal.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class PremiumSaveResultEntity {
    @SerializedName("policyId")
    var policyId: Long? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumSaveResultEntity) return false

        if (policyId != other.policyId) return false

        return true
    }

    override fun hashCode(): Int {
        return policyId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "H5PremiumSaveResultEntity(policyId=$policyId)"
    }

}
