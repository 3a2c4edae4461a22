/*
 * Customer record read from JSON by serialized name, where every field is nullable and defaults to
 * null. displayName prefers the remark name over the name. getPhoneList puts the main phone first,
 * then the remark phones that getRemarkPhones parses from a JSON string array, falling back to the
 * single remarkPhone. equals and hashCode use all thirteen backing fields, so two instances are
 * equal only when every field matches.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ClueCustomer {
    @SerializedName("id")
    private val id: Long? = null

    @SerializedName("customerId")
    val customerId: Long? = null

    @SerializedName("customerType")
    private val customerType: Int? = null

    @SerializedName("head")
    val head //头像
            : String? = null

    @SerializedName("name")
    private val name //姓名
            : String? = null

    @SerializedName("remarkName")
    private val remarkName //备注姓名
            : String? = null

    @SerializedName("sex")
    val sex //性别
            : String? = null

    @SerializedName("star")
    val star //星级
            : Int? = null

    @SerializedName("cluesContent")
    val cluesContent //信息
            : String? = null
    /**
     * TextUtils.isEmpty treats null and empty alike, so a missing or blank remark name falls back
     * to name, which may itself be null.
     */
    val displayName: String?
        get() = if (!TextUtils.isEmpty(remarkName)) remarkName else name

    @SerializedName("birthdayStr")
    val birthday: String? = null

    @SerializedName("phone")
    private val phone: String? = null

    @SerializedName("remarkPhone")
    private val remarkPhone: String? = null

    @SerializedName("remarkPhoneList")
    private val remarkPhoneList: String? = null

    /**
     * Every entry here gets 1 as the second PhoneItem argument, while the main phone in
     * getPhoneList is built without it.
     */
    fun getRemarkPhones(): ArrayList<PhoneItem> {
        val result = ArrayList<PhoneItem>()
        // With no list JSON, the single remarkPhone, if present, becomes the only entry.
        if (this.remarkPhoneList.isNullOrEmpty()) {
            if (!this.remarkPhone.isNullOrEmpty()) {
                result.add(PhoneItem(this.remarkPhone, 1))
            }
            return result
        }
        // TypeToken keeps the generic type so Gson builds an ArrayList<String>; the JSON ["a","b"]
        // yields two entries.
        val type = object : TypeToken<ArrayList<String>>() {}.type
        val gson = Gson()
        val phones: ArrayList<String> =
            gson.fromJson<ArrayList<String>>(this.remarkPhoneList, type)
        // An empty JSON array falls back to remarkPhone, just as a missing list does.
        if (phones.isNotEmpty()) {
            for (phone in phones) {
                result.add(PhoneItem(phone, 1))
            }
        } else {
            if (!this.remarkPhone.isNullOrEmpty()) {
                result.add(PhoneItem(this.remarkPhone, 1))
            }
        }
        return result
    }

    fun getPhoneList(): ArrayList<PhoneItem> {
        val result = ArrayList<PhoneItem>()
        // The main phone is added before any remark phone, so it is always first when present.
        if (!this.phone.isNullOrEmpty()) {
            result.add(PhoneItem(this.phone))
        }
        // getRemarkPhones runs once for the check and again for the add, parsing the JSON each
        // time.
        if (getRemarkPhones().isNotEmpty()) {
            result.addAll(getRemarkPhones())
        }
        return result
    }

    /**
     * Compares the same thirteen fields that hashCode combines, which keeps equal objects with
     * equal hashes.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) true else if (other is ClueCustomer) id == other.id && customerId == other.customerId && customerType == other.customerType && head == other.head && name == other.name && remarkName == other.remarkName && sex == other.sex && star == other.star && cluesContent == other.cluesContent && birthday == other.birthday && phone == other.phone && remarkPhone == other.remarkPhone && remarkPhoneList == other.remarkPhoneList else false

    override fun hashCode(): Int {
        // Folds each field with a multiplier of 31 in the same order as equals, and a null field
        // contributes 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (customerType?.hashCode() ?: 0)
        result = 31 * result + (head?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (remarkName?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (star?.hashCode() ?: 0)
        result = 31 * result + (cluesContent?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (remarkPhone?.hashCode() ?: 0)
        result = 31 * result + (remarkPhoneList?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every backing field, phone numbers included, under the label ClueCustomerEntity.
     */
    override fun toString(): String =
        "ClueCustomerEntity(id=$id, customerId=$customerId, customerType=$customerType, head=$head, name=$name, remarkName=$remarkName, sex=$sex, star=$star, cluesContent=$cluesContent, birthday=$birthday, phone=$phone, remarkPhone=$remarkPhone, remarkPhoneList=$remarkPhoneList)"
}
