/*
 * Gson-mapped customer record that toModel converts into a CommonCustomerEntity. Most fields are
 * nullable and default to null, but custTypes has no default, and customerUid and coinTotalCount
 * default to zero. toModel merges the plain phone and the remark phones into one ordered PhoneItem
 * list. It tags the plain phone with 0 and every remark number with 1, then passes the other
 * fields straight through.
 */
package com.ralnevex.insurance.customer

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class ShareCustomerEntity(
    @SerializedName("id")
    private val id: Long? = null,

    @SerializedName("customerUid")
    private val customerUid: Long = 0L,

    @SerializedName("customerId")
    val customerId: Long? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("remarkName")
    val remarkName: String? = null,

    @SerializedName("head")
    val head: String? = null,

    @SerializedName("sex")
    val sex: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("customerType")
    private val customerType: Long? = null,

    @SerializedName("manageType")
    private val manageType: Int? = null,

    @SerializedName("manageContent")
    private val manageContent: String? = null,

    @SerializedName("phone")
    private val phone: String? = null,

    @SerializedName("remarkPhone")
    private val remarkPhone: String? = null,

    @SerializedName("remarkPhoneList")
    private val remarkPhoneList: String? = null,

    @SerializedName("createTime")
    private val createTime: Long? = null,

    @SerializedName("custTypes")
    private val custTypes: List<Int>,

    @SerializedName("readTime")
    private val readTime: Long? = null,

    @SerializedName("readDetail")
    private val readDetail: String? = null,

    @SerializedName("coinTotalCount")
    private val coinTotalCount: Int = 0,

    @SerializedName("updateTime")
    private val updateTime: Long? = null,

    @SerializedName("recordList")
    val recordList: List<InsuranceRecord>? = null
) {

    /** Converts to a [CommonCustomerEntity]; null when customerId or manageType is missing. */
    fun toModel(): CommonCustomerEntity? {
        // These shadowing locals turn the nullable properties into non-null values for the
        // constructor call below.
        val customerId = this.customerId ?: return null
        val manageType = this.manageType ?: return null

        // Order matters here: if the plain phone is present, it is always first in the list.
        val phones = arrayListOf<PhoneItem>()
        if (!this.phone.isNullOrEmpty()) {
            phones.add(PhoneItem(this.phone, 0))
        }
        // remarkPhoneList holds a JSON array of phone numbers
        if (!remarkPhoneList.isNullOrEmpty()) {
            // Example: with phone 123 and remarkPhoneList ["456","789"], the list becomes 123
            // tagged 0, then 456 and 789 tagged 1, and remarkPhone is ignored.
            val pp =
                Gson().fromJson<ArrayList<String>>(
                    this.remarkPhoneList,
                    object : TypeToken<ArrayList<String>>() {}.type
                )
            if (pp.isNotEmpty()) {
                pp.forEach {
                    phones.add(PhoneItem(it, 1))
                }
            } else {
                // An empty JSON array falls back to the single remarkPhone, the same as when the
                // list string is absent.
                if (!this.remarkPhone.isNullOrEmpty()) {
                    phones.add(PhoneItem(this.remarkPhone, 1))
                }
            }
        } else if (!this.remarkPhone.isNullOrEmpty()) {
            phones.add(PhoneItem(this.remarkPhone, 1))
        }

        // A null name becomes an empty string, while remarkName, sex and manageContent stay
        // nullable. The raw phone is passed again beside the merged list.
        return CommonCustomerEntity(
            customerId,
            customerUid,
            name ?: "",
            remarkName,
            sex,
            custTypes,
            manageType,
            manageContent,
            phones,
            phone,
            coinTotalCount
        )
    }


}
