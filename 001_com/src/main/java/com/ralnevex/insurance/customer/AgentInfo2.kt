package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class AgentInfo2(
    @SerializedName("uid")
    val uid: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("head")
    val head: String?,
    @SerializedName("sex")
    val sex: String?,
    @SerializedName("position")
    val position: String?,
    @SerializedName("status")
    val status: Int?
) : Parcelable
{
    // Fields are read in exactly the order writeToParcel writes them. Each nullable number is
    // preceded by an int flag: 0 means null, and any other value means the number follows.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0)parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0)parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written first so the constructor knows whether a long follows. Reordering
        // these writes would break reading.
        if (uid == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            // 不为null的，要写数据
            parcel.writeLong(uid!!)
        }

        parcel.writeString(name)
        parcel.writeString(head)
        parcel.writeString(sex)
        parcel.writeString(position)

        // The same flag scheme is used as for uid, here with an int value after a flag of 1.
        if (status == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            // 不为null的，要写数据
            parcel.writeInt(status!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgentInfo2> = object : Parcelable.Creator<AgentInfo2> {
            override fun createFromParcel(parcel: Parcel): AgentInfo2 {
                return AgentInfo2(parcel)
            }

            override fun newArray(size: Int): Array<AgentInfo2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
