/*
 * Gson fills this holder with a tips string and two lists of CategoryProperties. The private
 * setters leave deserialization as the only writer. equals and hashCode compare all three fields
 * by value.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CustomerCategory {
    @SerializedName("innerTips")
    private var innerTips: String? = null

    @SerializedName("innerProperties")
    var innerProperties: ArrayList<CategoryProperties>? = null
        private set

    @SerializedName("outerProperties")
    var outerProperties: ArrayList<CategoryProperties>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerCategory) return false
        if (innerTips != other.innerTips) return false
        if (innerProperties != other.innerProperties) return false
        if (outerProperties != other.outerProperties) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, and the results are combined with a multiplier of 31, so
        // objects that are equal under equals get the same hash.
        var result = innerTips?.hashCode() ?: 0
        result = 31 * result + (innerProperties?.hashCode() ?: 0)
        result = 31 * result + (outerProperties?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomerCategory(innerTips=$innerTips, innerProperties=$innerProperties, outerProperties=$outerProperties)"
    }


}
