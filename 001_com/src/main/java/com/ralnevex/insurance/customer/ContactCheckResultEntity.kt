/*
 * Gson-filled result carrying one optional customer id; the private setter keeps code outside the
 * class from assigning it, while Gson sets the field by reflection.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ContactCheckResultEntity {

    @SerializedName("customerId")
    var customerId: Long? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactCheckResultEntity) return false
        if (customerId != other.customerId) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, and equals treats two null ids as equal.
        var result = customerId?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "ContactCheckResultEntity(customerId=$customerId)"
    }
}
