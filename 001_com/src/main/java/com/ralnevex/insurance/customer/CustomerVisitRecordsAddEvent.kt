/*
 * Carries a visit record id and an optional customer id as an event object that compares and
 * hashes by both values.
 */
package com.ralnevex.insurance.customer

class CustomerVisitRecordsAddEvent(val recordId:Long, val customerId:Long?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerVisitRecordsAddEvent) return false

        if (recordId != other.recordId) return false
        if (customerId != other.customerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = recordId.hashCode()
        // A null customerId adds 0, so it is folded into the hash without throwing.
        result = 31 * result + (customerId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomerVisitRecordsAddEvent(recordId=$recordId, customerId=$customerId)"
    }
}
