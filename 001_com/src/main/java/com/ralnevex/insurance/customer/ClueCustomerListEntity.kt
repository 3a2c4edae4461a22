/*
 * Holds one page of customer results that Gson fills from the JSON keys haveNext,
 * customerMakeMoneyList and totalCount. The fields are private and are read only through the
 * getters. equals and hashCode both use all three fields, so two entities that are equal also
 * produce the same hash.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ClueCustomerListEntity {
    @SerializedName("haveNext")
    private var haveNext: Boolean = false

    @SerializedName("customerMakeMoneyList")
    private var customerMakeMoneyList: ArrayList<ClueCustomer>? = null

    @SerializedName("totalCount")
    private var totalCount: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ClueCustomerListEntity) return false

        if (totalCount != other.totalCount) return false
        if (haveNext != other.haveNext) return false
        if (customerMakeMoneyList != other.customerMakeMoneyList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalCount
        result = 31 * result + haveNext.hashCode()
        // A null list adds 0 to the hash, which matches equals treating two null lists as equal.
        result = 31 * result + (customerMakeMoneyList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClueCustomerListEntity(totalCount=$totalCount, haveNext=$haveNext, customerMakeMoneyList=$customerMakeMoneyList)"
    }

    fun getHaveNext(): Boolean {
        return haveNext
    }

    fun getTotalCount(): Int {
        return totalCount
    }

    fun getCustomerMakeMoneyList(): ArrayList<ClueCustomer>? {
        return customerMakeMoneyList
    }
}
