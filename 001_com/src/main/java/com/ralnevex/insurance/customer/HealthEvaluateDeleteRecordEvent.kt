/*
 * Carries a type and an id as an event value, and two events are equal and hash alike when both
 * match.
 */
package com.ralnevex.insurance.customer

class HealthEvaluateDeleteRecordEvent(val type: String, val id: Long) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HealthEvaluateDeleteRecordEvent) return false

        if (type != other.type) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Combines type, then id, with the factor 31.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "HealthEvaluateDeleteRecordEvent(type=$type, id=$id)"
    }

}
