/*
 * A Gson-mapped contact record whose seven nullable fields bind to the JSON keys shown.
 * matchesInfo compares all seven fields with !=, and isEmpty decides whether a record holds any
 * contact data.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 联系人实体
 */
data class RelationInfoEntity(
        @SerializedName("id") val id: Long? = null, // 记录id
        @SerializedName("name") var name: String? = null, // 联系人姓名
        @SerializedName("relation") var relation: Int? = null, // 关系
        @SerializedName("phone") var phone: String? = null, // 手机号码
        @SerializedName("address") var address: String? = null, // 通信地址
        @SerializedName("workCompay") var workCompay: String? = null, // 工作单位
        @SerializedName("birthday") var birthday: String? = null // 出生年月
) {

    /**
     * 判断是否相同
     */
    fun matchesInfo(info: RelationInfoEntity): Boolean {
        // Any differing field, id included, fails the match, while two nulls count as equal.
        if (id != info.id) return false
        if (name != info.name) return false
        if (relation != info.relation) return false
        if (phone != info.phone) return false
        if (address != info.address) return false
        if (workCompay != info.workCompay) return false
        if (birthday != info.birthday) return false
        return true
    }

    /**
     * 是否为空
     */
    fun isEmpty(): Boolean {
        // A non-null id always means the record is not empty. Otherwise a string field counts as
        // empty when it is null or "", and relation counts only when it is null. For example, id
        // null, name "" and every other field null gives true.
        return if (id != null) false else
            name.isNullOrEmpty() &&
            relation == null &&
            phone.isNullOrEmpty() &&
            address.isNullOrEmpty() &&
            workCompay.isNullOrEmpty() &&
            birthday.isNullOrEmpty()
    }

}
