package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class NewCustomersChoosePanelInfo(
    @SerializedName("head") val head: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("userInfoList") val userInfoList: List<NewCustomersInfo>?
) : Parcelable {
    // The list is preceded by a presence flag: 0 for null, 1 followed by its size and items.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<NewCustomersInfo>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable(NewCustomersInfo::class.java.classLoader)!!)
            }
            list
        }
    ) {
    }

    /**
     * Write order (head, title, content, then the list) must mirror the parcel constructor, or
     * every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(head)
        parcel.writeString(title)
        parcel.writeString(content)
        if (userInfoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many NewCustomersInfo entries to
            // read. An empty list writes 1, 0 and reads back as empty, not null.
            parcel.writeInt(userInfoList.size)
            for (userInfo in userInfoList) {
                parcel.writeParcelable(userInfo, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewCustomersChoosePanelInfo> {
        override fun createFromParcel(parcel: Parcel): NewCustomersChoosePanelInfo {
            return NewCustomersChoosePanelInfo(parcel)
        }

        override fun newArray(size: Int): Array<NewCustomersChoosePanelInfo?> {
            return arrayOfNulls(size)
        }
    }
}
