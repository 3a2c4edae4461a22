/*
 * Gson-mapped response that pairs a period string with per-customer-type lists of browse tags.
 * findItemsByTagId selects one of those lists by matching each entry's custType against the given
 * id. Equality and hashing use both fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CustomerInterestResponse {
    @SerializedName("tagsBrowseStat")
    private var tagsBrowseStat: List<CustomerInterestBrowseTagState>? = null
    @SerializedName("period")
    private var period: String? = null
    /**
     * Returns the browse tags of the first entry whose customer type matches; null if none matches or
     * the list is null.
     */
    fun findItemsByTagId(id: Int): List<BrowseTag>? {
        tagsBrowseStat?.forEach {
            if(it.custType == id) {
                return it.tagsBrowseStat
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerInterestResponse) return false

        if (tagsBrowseStat != other.tagsBrowseStat) return false
        if (period != other.period) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals and counts null as 0, so equal responses always get
        // equal hashes.
        var result = tagsBrowseStat?.hashCode() ?: 0
        result = 31 * result + (period?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomerInterestResponseEntity(tagsBrowseStat=$tagsBrowseStat, period=$period)"
    }

}
