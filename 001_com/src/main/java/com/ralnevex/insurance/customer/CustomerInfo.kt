/*
 * Customer details from a touch record, mapped by Gson and parcelled field by field. The read
 * constructor and writeToParcel must keep the same order, with a presence flag in front of the
 * nullable id.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * description：客户信息(触点详情)
 */
data class CustomerInfo (

    /**
     * 客户id
     */
    @SerializedName("customerId") var customerId: Long?,

    @SerializedName("head") var head:String?,

    @SerializedName("name") val name: String?,
    
    @SerializedName("phone") val phone: String?,

    @SerializedName("sex") val sex: String?,

    // 客户标签
    @SerializedName("labels") val labels: List<String>?

):Parcelable {
    /**
     * A leading int of 0 means the id was null and no long follows; any other value is followed by
     * the id itself.
     */
    constructor(p: Parcel) : this(
        customerId = if (p.readInt() == 0) null else p.readLong(),
        head = p.readString(),
        name = p.readString(),
        phone = p.readString(),
        sex = p.readString(),
        labels = p.createStringArrayList()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // customerId is a var, so it is copied to a local; the null check can then smart-cast
            // it before writeLong.
            val id = customerId
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id)
            }
            writeString(head)
            writeString(name)
            writeString(phone)
            writeString(sex)
            writeStringList(labels)
        }
    }

    companion object CREATOR : Parcelable.Creator<CustomerInfo> {
        override fun createFromParcel(p: Parcel): CustomerInfo {
            return CustomerInfo(p)
        }

        override fun newArray(size: Int): Array<CustomerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
