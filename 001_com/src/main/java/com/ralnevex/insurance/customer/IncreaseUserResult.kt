/*
 * Carries a panel heading, text, an optional list of UserInfo3 entries and jump settings, filled
 * by Gson and mutable afterwards, and passes them through Android Parcels. Equality and hashing
 * use all six fields, so changing a field of an instance already stored as a HashMap key or
 * HashSet element leaves it under its old hash. List entries are parceled by UserInfo3's own
 * writeToParcel and CREATOR.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class IncreaseUserResult(
    @SerializedName("panelHead")
    var panelHead: String? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("customerList")
    var customerList: ArrayList<UserInfo3>? = null,
    @SerializedName("jumpType")
    var jumpType: Int? = null,
    @SerializedName("jumpValue")
    var jumpValue: String? = null,
    @SerializedName("jumpData")
    var jumpData: String? = null


) : Parcelable {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncreaseUserResult) return false

        if (panelHead != other.panelHead) return false
        if (content != other.content) return false
        if (customerList != other.customerList) return false
        if (jumpType != other.jumpType) return false
        if (jumpValue != other.jumpValue) return false
        if (jumpData != other.jumpData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = panelHead?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (customerList?.hashCode() ?: 0)
        result = 31 * result + (jumpType?.hashCode() ?: 0)
        result = 31 * result + (jumpValue?.hashCode() ?: 0)
        result = 31 * result + (jumpData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IncreaseUserResult(panelHead=$panelHead, " +
                "content=$content, " +
                "customerList=$customerList, " +
                "jumpType=$jumpType, " +
                "jumpValue=$jumpValue, " +
                "jumpData=$jumpData" +
                ")"
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go through writeString, which accepts null, while the list and jumpType each get an
     * Int flag, 0 for null and 1 for present. A present list then writes its size and every
     * element, so two users with jumpType 2 write Int 1, Int 2, two UserInfo3 records, Int 1, Int
     * 2.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(panelHead)
        writeString(content)
        if(customerList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // customerList is a mutable property, so Kotlin cannot smart-cast it after the null
            // check, hence the !!.
            writeInt(customerList!!.size)
            customerList!!.forEach {
                it.writeToParcel(this, flags)
            }
        }
        if(jumpType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(jumpType!!)
        }
        writeString(jumpValue)
        writeString(jumpData)
    }

    companion object CREATOR : Parcelable.Creator<IncreaseUserResult> {
        override fun createFromParcel(parcel: Parcel): IncreaseUserResult {
            // Reads in write order: two strings, a list flag and, when nonzero, a count followed
            // by that many UserInfo3 records, then the jumpType flag and value, then two strings.
            // An empty list comes back as an empty ArrayList, not null.
            return IncreaseUserResult(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else arrayListOf<UserInfo3>().apply {
                    repeat(parcel.readInt()) {
                        add(UserInfo3.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IncreaseUserResult?> = arrayOfNulls(size)
    }
}
