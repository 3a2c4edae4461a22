/*
 * Holds one customer visit record filled from JSON keys named by SerializedName, with a customer
 * ID chosen by fallback, a display name chosen by fallback, and value equality across its fields.
 * createTime and endTime are the only properties with public setters, so after deserialization
 * callers can change only those two.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils

/**
 * 类名：CustomerVisitUnUploadRecordEntity
 * 描述：拜访记录Entity
 */
class CustomerVisitUnUploadRecordEntity {
    /**
     * 正式ID，如果不为空，则优先取这个
     */
    private @SerializedName("customerId")
    var customerId: Long? = null

    /**
     * Prefers customerId and falls back to custId, so customerId null with custId 42 yields 42,
     * and both null yields null.
     */
    fun getCustomerId(): Long? {
        return customerId ?: custId
    }

    /**
     * 临时ID，如果&&customerId为空时，则取它
     */
    private @SerializedName("custId")
    var custId: Long? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("remarkName")
    var remarkName: String? = null
        private set

    /**
     * 头像
     */
    @SerializedName("head")
    var head: String? = null
        private set

    @SerializedName("sex")
    var sex: String? = null
        private set

    @SerializedName("phone")
    var phone: String? = null
        private set

    @SerializedName("createTime")
    var createTime : Long ?= null

    @SerializedName("endTime")
    var endTime : Long ?= null

    @SerializedName("custTypes")
    var custTypes : ArrayList<Int>? = null
        private set

    @SerializedName("goldCustomer")
    var goldCustomer: Int = 0
        private set

    @SerializedName("activeStatus")
    var activeStatus: Int? = null
        private set

    /**
     * TextUtils.isEmpty treats null and "" alike, so remarkName "" with name "Li" yields "Li".
     * phone is returned as it is, even when it is null or empty.
     */
    fun getDisplayName(): String? {
        return if (!TextUtils.isEmpty(remarkName)) remarkName
        else if (!TextUtils.isEmpty(name)) name
        else phone
    }

    /**
     * Compares all twelve fields, with custTypes compared by list contents. Any field added here
     * must also go into hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerVisitUnUploadRecordEntity) return false

        if (custId != other.custId) return false
        if (customerId != other.customerId) return false
        if (name != other.name) return false
        if (remarkName != other.remarkName) return false
        if (head != other.head) return false
        if (sex != other.sex) return false
        if (phone != other.phone) return false
        if (createTime != other.createTime) return false
        if (endTime != other.endTime) return false
        if (custTypes != other.custTypes) return false
        if (goldCustomer != other.goldCustomer) return false
        if (activeStatus != other.activeStatus) return false

        return true
    }

    /**
     * Folds the same fields in the same order as equals, with null counted as 0 and a multiplier
     * of 31, so records that are equal get equal hashes.
     */
    override fun hashCode(): Int {
        var result = custId?.hashCode() ?: 0
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (remarkName?.hashCode() ?: 0)
        result = 31 * result + (head?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (custTypes?.hashCode() ?: 0)
        result = 31 * result + goldCustomer
        result = 31 * result + (activeStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomerVisitUnUploadRecordEntity(custId=$custId, customerId=$customerId, name=$name, remarkName=$remarkName, head=$head, sex=$sex, phone=$phone, createTime=$createTime, endTime=$endTime, custTypes=$custTypes, goldCustomer=$goldCustomer, activeStatus=$activeStatus)"
    }

}
