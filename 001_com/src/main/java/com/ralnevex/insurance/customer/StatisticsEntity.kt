/*
 * Holds a name and value pair that Gson reads from JSON. The setters are private, so only
 * deserialization fills them.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class StatisticsEntity {
    @SerializedName("value")
    var value: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    /**
     * Two entities are equal when both name and value match, with null matching null. hashCode
     * combines the same two fields as name hash times 31 plus value hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatisticsEntity) return false
        if (name != other.name) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Statistics(name=$name, value=$value)"
    }
}
