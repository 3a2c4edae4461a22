/*
 * Customer record filled by Gson from JSON and passed between Android components as a Parcelable.
 * The primary phone is a plain string. remarkPhoneList holds JSON array text that getRemarkPhones,
 * getAllPhones and toJson parse afresh on each call. getAllPhones merges both sources into
 * PhoneItem objects, and toJson turns the remark text back into a real array.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonObject
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class CustInfo(
        @SerializedName("custId")
        val custId: Long,
        @SerializedName("name")
        val name: String?,
        @SerializedName("head")
        val head: String?,
        @SerializedName("birth")
        val birth: Long,
        @SerializedName("phone")
        private var phone: String?,
        @SerializedName("remarkPhoneList")
        private var remarkPhoneList: String?,
        @SerializedName("sex")
        private val sex: String?,
        @SerializedName("url")
        val url: String?
) : Parcelable {

    /**
     * 获取所有手机号
     */
    fun getAllPhones(): ArrayList<PhoneItem> {
        val phoneList = ArrayList<PhoneItem>()
        if (phone?.isNotEmpty() == true) {
            // phone is a var, so Kotlin cannot smart-cast it after the check and the non-null
            // assertion is needed. The primary number is always first in the result.
            phoneList.add(PhoneItem(phone!!))
        }
        if (getRemarkPhones().isNotEmpty()) {
            phoneList.addAll(getRemarkPhones())
        }
        return phoneList
    }

    /**
     * 获取备注号码
     */
    fun getRemarkPhones(): ArrayList<PhoneItem> {
        val phoneList = ArrayList<PhoneItem>()
        if (remarkPhoneList.isNullOrEmpty()) {
            return phoneList
        }
        // Parses the stored text as a JSON array of strings. For ["a","b"] this yields two
        // PhoneItem entries, each built with a second argument of 1, unlike the primary number.
        val remarkPhone = Gson().fromJson<ArrayList<String>>(
                remarkPhoneList, object : TypeToken<ArrayList<String>>() {}.type)
        if (remarkPhone.isNotEmpty()) {
            remarkPhone.forEach {
                phoneList.add(PhoneItem(it, 1))
            }
        }
        return phoneList
    }

    /**
     * Emits birth, head, name, custId, sex and phone, but never url. remarkPhoneList is parsed
     * into a JsonArray, so the output nests an array instead of a quoted string. The key is left
     * out when the text is null or empty.
     */
    fun toJson(): String {
        val jsonMap = JsonObject()
        jsonMap.addProperty("birth", birth)
        jsonMap.addProperty("head", head)
        jsonMap.addProperty("name", name)
        jsonMap.addProperty("custId", custId)
        jsonMap.addProperty("sex", sex)
        jsonMap.addProperty("phone", phone)
        if (!remarkPhoneList.isNullOrEmpty()) {
            jsonMap.add("remarkPhoneList", Gson().fromJson(remarkPhoneList, JsonArray::class.java))
        }
        return jsonMap.toString()
    }


    /**
     * The write order must stay identical to the read order in CREATOR, which passes values
     * positionally to the constructor: custId, name, head, birth, phone, remarkPhoneList, sex,
     * url.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(custId)
        parcel.writeString(name)
        parcel.writeString(head)
        parcel.writeLong(birth)
        parcel.writeString(phone)
        parcel.writeString(remarkPhoneList)
        parcel.writeString(sex)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustInfo> {
            override fun createFromParcel(parcel: Parcel): CustInfo {
                return CustInfo(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readLong(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CustInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustInfo) return false

        if (custId != other.custId) return false
        if (name != other.name) return false
        if (head != other.head) return false
        if (birth != other.birth) return false
        if (phone != other.phone) return false
        if (remarkPhoneList != other.remarkPhoneList) return false
        if (sex != other.sex) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = custId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (head?.hashCode() ?: 0)
        result = 31 * result + birth.hashCode()
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (remarkPhoneList?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustInfo(custId=$custId, name=$name, head=$head, birth=$birth, phone=$phone, remarkPhoneList=$remarkPhoneList, sex=$sex, url=$url)"
    }


}
