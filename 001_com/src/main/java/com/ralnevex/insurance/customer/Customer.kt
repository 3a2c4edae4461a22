/*
 * A customer record read from JSON through Gson that also acts as an entry in an indexable list:
 * the list library writes a pinyin value and a sort key through the two setters, then reads the
 * sort key back from getFieldIndexBy to order entries. toCustomerDetail turns it into a
 * CommonCustomerEntity whose phone entries come from buildPhoneEntries, and getDisplayName picks
 * the label to show.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.google.gson.annotations.SerializedName
import me.yokeyword.indexablerv.IndexableEntity

class Customer(
    @SerializedName("customerId") val customerId: Long = 0,
    @SerializedName("customerUid") val customerUid: Long = 0,
    @SerializedName("custTypes") val custTypes: ArrayList<Int>?,
    @SerializedName("head") var head: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("remarkName") var remarkName: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("remarkPhoneList") var remarkPhoneList: ArrayList<String>?,
    @SerializedName("sex") var sex: String?,
    @SerializedName("createTime") val createTime: Long?,
    @SerializedName("updateTime") val updateTime: Long?,
    @SerializedName("birthDayStr") val birthDayStr: String?,
    @SerializedName("sourceDesc") val sourceDesc: String?,
    @SerializedName("pinyin") var pinyin: String? = null,
    @SerializedName("firstLetters") var firstLetters: String? = null,
    @SerializedName("sortName") var sortName: String? = null,
    @SerializedName("isCheck") var isCheck: Boolean = false
) : IndexableEntity {

    /** The kept row's key, the change type (TotalCustomerHelper.CUSTOMER_ADD_*) and the server's deleted flag. */
    var id: Long? = null
    var addType: Int? = null
    @SerializedName("isDeleted") var isDeleted: Boolean? = null

    fun toCustomerDetail(): CommonCustomerEntity {
        // This changes the object itself, so after the call name reads as an empty string rather
        // than null.
        if (this.name == null) name = ""
        return CommonCustomerEntity(
            customerId ?: 0,
            customerUid ?: 0,
            name ?: "",
            remarkName,
            sex,
            custTypes,
            0,
            null,
            buildPhoneEntries(),
            phone,
            0
        )
    }

    /**
     * A customerId of 0 counts as absent, so the uid is used instead; customerId 0 with
     * customerUid 57 gives 57, while customerId 12 gives 12 whatever the uid.
     */
    val effectiveId: Long get() = if (customerId == 0L) customerUid else customerId

    // 联系方式列表（主号码 + 备注号码）
    fun buildPhoneEntries(): ArrayList<PhoneItem> {
        val list = ArrayList<PhoneItem>()
        // The main phone is added only when it is non-empty and always comes first, built with the
        // one-argument PhoneItem; each remark number follows in list order, built with the second
        // argument 1.
        if (!phone.isNullOrEmpty()) {
            list.add(PhoneItem(phone))
        }
        remarkPhoneList?.forEach { num ->
            list.add(PhoneItem(num, 1))
        }
        return list
    }

    /**
     * 备注优先，否则显示姓名，都为空则显示“未知”
     */
    fun getDisplayName(): String? {
        return if (!TextUtils.isEmpty(remarkName)) {
            // Text longer than 10 characters keeps only its first 10 and gets "..." added, so a
            // 12-character remark shows as 13 characters; text of exactly 10 is shown whole.
            if ((remarkName?.length ?: 0) > 10) {
                remarkName?.substring(0, 10) + "..."
            } else {

                remarkName
            }
        } else if (!name.isNullOrEmpty()) {
            if ((name?.length ?: 0) > 10) {
                name?.substring(0, 10) + "..."
            } else {
                name
            }
        } else {
            // Reached only when both remarkName and name are null or empty.
            InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
        }

    }

    /**
     * The list library calls this with the computed pinyin, which is stored as is.
     */
    override fun setFieldPinyinIndexBy(pinyin: String?) {
        this.pinyin = pinyin
    }

    /**
     * sortName is the value getFieldIndexBy returns for index ordering.
     */
    override fun setFieldIndexBy(sortKey: String?) {
        sortName = sortKey
    }

    override fun getFieldIndexBy(): String? {
        return sortName
    }

}
