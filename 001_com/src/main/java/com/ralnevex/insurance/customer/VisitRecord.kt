/*
 * Holds one visit record that Gson maps from the JSON keys named in each SerializedName. Every
 * field except id is private and has no accessor, so only reflection-based mapping such as Gson
 * fills or reads them. id can be read publicly but set only inside the class. equals, hashCode and
 * toString all cover the same ten fields, so equal records also hash alike.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 访问记录。
 */
class VisitRecord {
    /**
     * 访问ID.
     */
    @SerializedName("id")
    var id: Long? = null
        private set

    /**
     * 网友用户编号.
     */
    @SerializedName("custId")
    private var custId: Long? = null

    /**
     * 昵称.
     */
    @SerializedName("name")
    private var name: String? = null

    /**
     * 备注名.
     */
    @SerializedName("remarkName")
    private var remarkName: String? = null

    /**
     * 头像.
     */
    @SerializedName("head")
    private var head: String? = null

    /**
     * 性别.
     */
    @SerializedName("sex")
    private var sex: String? = null

    /**
     * 访问时间.
     */
    @SerializedName("createTime")
    private var createTime: Long? = null

    /**
     * 离开时间.
     */
    @SerializedName("endTime")
    private var endTime: Long? = null

    /**
     * 审核状态.
     */
    @SerializedName("reviewStatus")
    private var reviewStatus: Int? = null

    @SerializedName("submitTime")
    private var submitTime: Long? = null

    /**
     * Records are equal only when all ten fields match, with null equal only to null. Reference
     * identity and type are checked first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitRecord) return false
        if (id != other.id) return false
        if (custId != other.custId) return false
        if (name != other.name) return false
        if (remarkName != other.remarkName) return false
        if (head != other.head) return false
        if (sex != other.sex) return false
        if (createTime != other.createTime) return false
        if (endTime != other.endTime) return false
        if (reviewStatus != other.reviewStatus) return false
        if (submitTime != other.submitTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0. Every step multiplies the running value by 31 before
        // adding the next field, so field order changes the result.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (custId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (remarkName?.hashCode() ?: 0)
        result = 31 * result + (head?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (reviewStatus?.hashCode() ?: 0)
        result = 31 * result + (submitTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every field, with nulls shown as null. The leading label is fixed text and does
        // not come from the class name.
        return "CustomerVisitRecordEntity(id=$id, custId=$custId, name=$name, remarkName=$remarkName, head=$head, sex=$sex, createTime=$createTime, endTime=$endTime, reviewStatus=$reviewStatus, submitTime=$submitTime)"
    }


}
