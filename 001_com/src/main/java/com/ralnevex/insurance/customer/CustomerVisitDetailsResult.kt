/*
 * Holds the details of one customer visit as Gson decodes them from JSON. Every field is nullable
 * and defaults to null, so any key missing from the JSON stays null. The nested customer and
 * manageEntity values are decoded into their own types.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CustomerVisitDetailsResult(
    @SerializedName("customer")
    val customer: CustomerEntity3? = null,
    /**
     * 创建时间
     */
    @SerializedName("createTime")
    val createTime: Long? = null,
    @SerializedName("talkTimeType")
    val talkTimeType: Int? = null,
    /**
     * 照片
     */
    @SerializedName("photos")
    val photos: List<String>? = null,
    /**
     * 沟通结论
     */
    @SerializedName("conclusionType")
    val conclusionType: Int? = null,
    /**
     * 联系电话
     */
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("content")
    val content: String? = null,
    /**
     * 提醒内容
     */
    @SerializedName("remindContent")
    val remindContent: String? = null,
    @SerializedName("talkTime")
    val talkTime: String? = null,
    /**
     * 活动名
     */
    @SerializedName("actName")
    val actName: String? = null,
    @SerializedName("manageEntity")
    val manageEntity: ManageEntity2? = null,
    /**
     * 是否显示合同
     */
    @SerializedName("showContract")
    val showContract: Boolean? = null,
    @SerializedName("startTime")
    val startTime: Long? = null,
    /**
     * 结束时间
     */
    @SerializedName("endTime")
    val endTime: Long? = null,
    @SerializedName("meetingTime")
    val meetingTime: Long? = null,
    /**
     * 联系人
     */
    @SerializedName("contact")
    val contact: Int? = null,
    /**
     * 是否面访
     */
    @SerializedName("meeting")
    val meeting: Int? = null,
    /**
     * 签约结果
     */
    @SerializedName("signRes")
    val signRes: Int? = null,
    @SerializedName("saleJb")
    val saleJb: String? = null,
    @SerializedName("saleName")
    val saleName: String? = null,
    @SerializedName("subJb")
    val subJb: String? = null,
    @SerializedName("subName")
    val subName: String? = null,
) {
    // True only when both customer and createTime are non-null, with no other field checked. For
    // example, a record with a customer but a null createTime counts as incomplete.
    fun isComplete() = customer != null && createTime != null

    // Lists all 22 properties, but prints the customer property under the label "user", so log
    // text does not match the property name.
    override fun toString(): String {
        return "CustomerVisitDetailsResult(user=$customer, createTime=$createTime, talkTimeType=$talkTimeType, photos=$photos, conclusionType=$conclusionType, phone=$phone, content=$content, remindContent=$remindContent, talkTime=$talkTime, actName=$actName, manageEntity=$manageEntity, showContract=$showContract, startTime=$startTime, endTime=$endTime, meetingTime=$meetingTime, contact=$contact, meeting=$meeting, signRes=$signRes, saleJb=$saleJb, saleName=$saleName, subJb=$subJb, subName=$subName)"
    }

    // The companion has no members. It gives the type a companion object that extension functions
    // can be declared on.
    companion object
}
