/*
 * Holds one customer management record as Gson maps it from JSON and turns it into display text.
 * The numeric manageType picks the text that getDisplayContent builds, with a localized label read
 * from the application's resources. Meeting-location fields are plain vars outside the data-class
 * constructor, so they are excluded from equals, hashCode and copy.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.google.gson.annotations.SerializedName

/**
 * 客户管理记录
 */
data class CustomerManageItemEntity(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("manageType")
    val manageType: Int?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("dataId")
    val dataId: Long? = -1,
    @SerializedName("status")
    val status: Int? = -1,
    @SerializedName("pics")
    val pics: ArrayList<String>?,
    @SerializedName("showPic")
    val showPic: Boolean = false
) : BaseBean() {

    /** Meeting records (types 10 and 12): where the meeting took place, shown with a navigate action. */
    @SerializedName("location")
    var location: String? = null

    @SerializedName("latitude")
    var latitude: String? = null

    @SerializedName("longitude")
    var longitude: String? = null

    @SerializedName("address")
    var address: String? = null

    /**
     * Builds a record from the four core fields. Here dataId, status and pics become null rather
     * than their -1 defaults, and showPic stays false.
     */
    constructor(id: Long?, manageType: Int?, content: String?, createTime: Long?) :
            this(id, manageType, content, createTime, null, null, null)

    /**
     * Types 1–3 show only a fixed label and ignore content. Types 4, 6 and 7 show a label, a
     * full-width colon and content. Type 5 and any other value show content alone, or "" when
     * content is null. Example: manageType 7 with content "call back" gives "<follow-up
     * label>：call back".
     */
    fun getDisplayContent(): String {
        return when (manageType) {
            1 -> {
                InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manage_record_pending_manage)
            }
            2 -> {
                InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manage_record_invited)
            }
            3 -> {
                InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manage_record_checked_in)
            }
            4 -> {
                InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manage_record_custom) + "：" + content
            }
            5 -> {
                content ?: ""
            }
            6 -> {
                InsuranceApplication.application.getString(R.string.br_m_insurance_setting_remind) + "：" + content
            }
            7 -> {
                InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manage_follow_up_add_mark) + "：" + content
            }
            else -> {
                content ?: ""
            }
        }
    }
}
