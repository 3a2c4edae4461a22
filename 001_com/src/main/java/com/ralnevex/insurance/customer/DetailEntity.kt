/*
 * Wraps a list of VisitShareBannerType that Gson reads under the JSON key types. The setter is
 * private, so only deserialization fills it.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class DetailEntity {
    @SerializedName("types")
    var types: List<VisitShareBannerType>? = null
        private set

    /**
     * Equality and hashCode both depend on the list alone, and a null list hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailEntity) return false
        if (types != other.types) return false
        return true
    }

    override fun hashCode(): Int {
        return types?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VisitArticleShareBannerTypeResponseEntity(types=$types)"
    }
}
