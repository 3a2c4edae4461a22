/*
 * Wraps a deserialized scan tool list that only this class can set. Equality and hash code depend
 * only on that list, and a null list hashes to 0.
 */
package com.ralnevex.insurance.customer

class ScanToolQueryResponseEntity {
    @SerializedName("elementEntityList")
    var elementEntityList: List<ScanToolEntity>? = null
        private set

    override fun toString(): String {
        return "ScanToolQueryResponseEntity(list=$elementEntityList)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanToolQueryResponseEntity) return false

        if (elementEntityList != other.elementEntityList) return false

        return true
    }

    override fun hashCode(): Int {
        return elementEntityList?.hashCode() ?: 0
    }

}
