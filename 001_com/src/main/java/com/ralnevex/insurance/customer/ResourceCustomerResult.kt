/*
 * Holds one page of resource customers mapped from Gson-annotated fields. The setters are private,
 * so outside code can only read the page number, count, description, list and next-page flag.
 * Equality and hashing cover all five fields, and customerList is compared through ArrayList
 * element equality.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ResourceCustomerResult {
    @SerializedName("currentPage")
    var currentPage: Int = 0
        private set

    @SerializedName("custCount")
    var custCount: Int = 0
        private set

    @SerializedName("desc")
    var desc: String? = null
        private set

    @SerializedName("customerList")
    var customerList: ArrayList<ResourceCustomerEntity>? = null
        private set

    @SerializedName("hasNextPage")
    var hasNextPage: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceCustomerResult) return false

        if (currentPage != other.currentPage) return false
        if (custCount != other.custCount) return false
        if (desc != other.desc) return false
        if (customerList != other.customerList) return false
        if (hasNextPage != other.hasNextPage) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with multiplier 31; for currentPage 1 and
        // custCount 2, the running value is 31 * 1 + 2 = 33 before desc is folded in.
        var result = currentPage
        result = 31 * result + custCount
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (customerList?.hashCode() ?: 0)
        result = 31 * result + hasNextPage.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResourceCustomerResultEntity(currentPage=$currentPage, custCount=$custCount, desc=$desc, customerList=$customerList, hasNextPage=$hasNextPage)"
    }


}
