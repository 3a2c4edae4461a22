/*
 * Gson-filled page of customers in which the list may be null and hasNextPage defaults to false.
 * Both setters are private, so outside code can only read the fields. Equality and hash cover both
 * fields, and a null list hashes as 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class TotalCustomerListResultEntity {

    @SerializedName("dataList")
    var dataList: ArrayList<Customer>? = null
        private set

    @SerializedName("hasNextPage")
    var hasNextPage: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TotalCustomerListResultEntity) return false
        if (hasNextPage != other.hasNextPage) return false
        if (dataList != other.dataList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hasNextPage.hashCode()
        result = 31 * result + (dataList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TotalCustomerListResultEntity(hasNextPage=$hasNextPage, dataList=$dataList)"
    }
}
