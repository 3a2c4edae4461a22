/*
 * Holds one customer entry of an answer group, mapped by Gson from the JSON keys in the
 * annotations and passed between Android components through Parcel. Phone numbers come from two
 * sources: the single phone field and remarkPhoneList, a JSON array of strings. parseRemarkPhones
 * decodes that array on each call, and getPhoneNumbers merges it after the main number.
 * writeToParcel and CREATOR must keep the same field order, and each nullable number travels as a
 * 0/1 presence flag followed by its value.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskAnswerGroupElementEnum
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class CustomerAnswerItem(
    @SerializedName("customerId")
    val customerId: Long?,
    @SerializedName("customeUid")
    val customerUid: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sex")
    val sex: String?,
    @SerializedName("head")
    val head: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("remarkPhoneList")
    val remarkPhoneList: String?,
    @SerializedName("birth")
    val birth: Long?,
    @SerializedName("buttonType")
    val buttonType: Int?,
    @SerializedName("birthdayUrl")
    val birthdayUrl: String?,
) : BaseListItem(), AnswerGroupElement {

    /**
     * Decodes remarkPhoneList afresh on every call. A null or empty string yields an empty list.
     * Each decoded string becomes a PhoneItem built with 1 as its second argument, so ["a","b"]
     * gives two items in that order.
     */
    fun parseRemarkPhones(): ArrayList<PhoneItem> {
        val phoneItems = ArrayList<PhoneItem>()
        if (!remarkPhoneList.isNullOrEmpty()) {
            val phones = Gson().fromJson<ArrayList<String>>(
                remarkPhoneList,
                object : TypeToken<ArrayList<String>>() {}.type,
            )
            if (phones.isNotEmpty()) {
                phones.forEach { phone ->
                    phoneItems.add(PhoneItem(phone, 1))
                }
            }
        }
        return phoneItems
    }

    /**
     * Puts the main phone first, and only when it is non-empty, then appends the decoded remark
     * phones. For example, phone "x" with remarkPhoneList ["y"] gives [x, y], and both empty gives
     * an empty list.
     */
    fun getPhoneNumbers(): java.util.ArrayList<PhoneItem> {
        val allPhones = java.util.ArrayList<PhoneItem>()
        if (phone != null && phone.isNotEmpty()) {
            allPhones.add(PhoneItem(phone))
        }

        if (parseRemarkPhones().isNotEmpty()) {
            allPhones.addAll(parseRemarkPhones())
        }

        return allPhones
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Long or Int is written as a 1 followed by the value, or as a lone 0 for null.
     * CREATOR reads the same sequence, so adding, removing or reordering a field here needs the
     * same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (customerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(customerId)
        }
        if (customerUid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(customerUid)
        }
        parcel.writeString(name)
        parcel.writeString(sex)
        parcel.writeString(head)
        parcel.writeString(phone)
        parcel.writeString(remarkPhoneList)
        if (birth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(birth)
        }
        if (buttonType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttonType)
        }
        parcel.writeString(birthdayUrl)
    }

    override fun getItemType(): GsAskListItemType = GsAskListItemType.ANSWER_CUSTOMER
    override val elementType: GsAskAnswerGroupElementEnum
        get() = GsAskAnswerGroupElementEnum.CUSTOMER

    /**
     * Constant 2 for every customer item, whatever its data.
     */
    override val sortIndex: Int
        get() = 2

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerAnswerItem> = object : Parcelable.Creator<CustomerAnswerItem> {
            // Reads the fields in exactly the order writeToParcel writes them. A 0 flag yields
            // null without consuming a value.
            override fun createFromParcel(parcel: Parcel): CustomerAnswerItem {
                return CustomerAnswerItem(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<CustomerAnswerItem?> = arrayOfNulls(size)
        }
    }
}
