/*
 * Holds one message entry read from JSON by serialized name and passes it between components as a
 * Parcelable. Each of the two nullable longs goes out as a presence flag and then its value. The
 * id comes first, createTime comes last, and the four strings sit between them. createFromParcel
 * must read them in exactly that order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class ShareMsgData(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("sex") private val sex: String? = null,
    @SerializedName("head") val head: String? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("createTime") val createTime: Long? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(sex)
        parcel.writeString(head)
        parcel.writeString(msg)
        // A createTime of 1000 writes 1 then 1000L, while null writes only 0.
        createTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareMsgData> {
        override fun createFromParcel(parcel: Parcel): ShareMsgData {
            // Constructor arguments are evaluated left to right, which keeps these reads aligned
            // with writeToParcel.
            return ShareMsgData(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ShareMsgData?> {
            return arrayOfNulls(size)
        }
    }
}
