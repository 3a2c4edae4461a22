package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the three nullable fields from the JSON keys jsonParam, toast and method; the private
 * setters keep other Kotlin code from changing them.
 */
class EnumerationEntity {
    @SerializedName("jsonParam")
    var jsonParam: String? = null
        private set

    @SerializedName("toast")
    var toast: String? = null
        private set

    @SerializedName("method")
    var method: String? = null
        private set

    /**
     * Two instances are equal when method, jsonParam and toast all match, and two nulls count as a
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnumerationEntity) return false

        if (method != other.method) return false
        if (jsonParam != other.jsonParam) return false
        if (toast != other.toast) return false

        return true
    }

    /**
     * Combines the same three fields in the order method, jsonParam, toast with multiplier 31,
     * using 0 for null, so equal objects hash alike and an all-null entity hashes to 0.
     */
    override fun hashCode(): Int {
        var result = method?.hashCode() ?: 0
        result = 31 * result + (jsonParam?.hashCode() ?: 0)
        result = 31 * result + (toast?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EnumerationH5Entity(method=$method, jsonParam=$jsonParam, toast=$toast)"
    }

}
