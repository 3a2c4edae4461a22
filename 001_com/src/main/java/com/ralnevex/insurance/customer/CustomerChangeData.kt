/*
 * Holds one customer change record whose fields are read from the keys given in @SerializedName,
 * and compares, hashes and prints it by value. Every field is read-only and starts at null, or at
 * 0 for the two non-null ids, until deserialization fills it. equals, hashCode and toString each
 * cover the same fifteen fields, so a record counts as unchanged only if every field, timestamps
 * included, matches.
 */
package com.ralnevex.insurance.customer

import java.util.ArrayList

class CustomerChangeData {

    @SerializedName("type")
    val type: Int? = null

    @SerializedName("changeId")
    val changeId : Long? = null

    @SerializedName("customerId")
    val customerId : Long = 0

    @SerializedName("customerUid")
    val customerUid : Long = 0// 客户ID

    @SerializedName("custTypes")
    val custTypes: ArrayList<Int>? = null

    @SerializedName("head")
    val head : String? = null// 头像

    @SerializedName("name")
    val name : String? = null// 姓名

    @SerializedName("remarkName")
    val remarkName : String? = null// 备注名

    @SerializedName("phone")
    val phone : String? = null// 电话号码

    @SerializedName("remarkPhoneList")
    val remarkPhoneList: ArrayList<String>? = null

    @SerializedName("sex")
    val sex : String? = null// 性别

    @SerializedName("createTime")
    val createTime: Long? = null//创建时间

    @SerializedName("updateTime")
    val updateTime: Long? = null//更新时间

    @SerializedName("birthDayStr")
    val birthDayStr: String? = null

    @SerializedName("sourceDesc")
    val sourceDesc : String? = null

    /**
     * Two records are equal only when all fifteen fields match; any difference in one field, such
     * as updateTime, makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerChangeData) return false

        if (type != other.type) return false
        if (changeId != other.changeId) return false
        if (customerId != other.customerId) return false
        if (customerUid != other.customerUid) return false
        // List fields compare element by element in order, so [1, 2] and [2, 1] differ, and a null
        // list equals only another null list.
        if (custTypes != other.custTypes) return false
        if (head != other.head) return false
        if (name != other.name) return false
        if (remarkName != other.remarkName) return false
        if (phone != other.phone) return false
        if (remarkPhoneList != other.remarkPhoneList) return false
        if (sex != other.sex) return false
        if (createTime != other.createTime) return false
        if (updateTime != other.updateTime) return false
        if (birthDayStr != other.birthDayStr) return false
        if (sourceDesc != other.sourceDesc) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, with each null adding 0, so equal records
     * always hash alike. For example, with only customerId = 5 set, the result stays 0 through
     * type and changeId and becomes 31 * 0 + 5 = 5 at customerId before the later fields fold in.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (changeId?.hashCode() ?: 0)
        // The two ids are non-null Longs, so their hashes are taken directly without a null
        // fallback.
        result = 31 * result + customerId.hashCode()
        result = 31 * result + customerUid.hashCode()
        result = 31 * result + (custTypes?.hashCode() ?: 0)
        result = 31 * result + (head?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (remarkName?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (remarkPhoneList?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (updateTime?.hashCode() ?: 0)
        result = 31 * result + (birthDayStr?.hashCode() ?: 0)
        result = 31 * result + (sourceDesc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomerChangeDataEntity(type=$type, changeId=$changeId, customerId=$customerId, customerUid=$customerUid, custTypes=$custTypes, head=$head, name=$name, remarkName=$remarkName, phone=$phone, remarkPhoneList=$remarkPhoneList, sex=$sex, createTime=$createTime, updateTime=$updateTime, birthDayStr=$birthDayStr, sourceDesc=$sourceDesc)"
    }


    companion object {
    }
}
