/*
 * Carries an award result parsed from JSON by its Gson field names and passes it between Android
 * components as a Parcelable. writeToParcel and createFromParcel must use the same order: the four
 * strings, then the list encoding.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Desc:奖品接口
 */
data class UserAwardDataResultEntity(
        @SerializedName("title") val title: String?,
        @SerializedName("desc") val desc: String?,
        @SerializedName("buttonName") val buttonName: String?,
        @SerializedName("buttonUrl") val buttonUrl: String?,
        @SerializedName("userAwardDataList") val userAwardDataList: ArrayList<UserAwardData>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(buttonName)
        parcel.writeString(buttonUrl)
        // null flag, then size and each item
        val list = userAwardDataList
        // Writes 0 alone for a null list; otherwise it writes 1, the size, then each item. Two
        // items give 1, 2 and two item records, and an empty list gives 1, 0.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserAwardDataResultEntity> {
        override fun createFromParcel(parcel: Parcel): UserAwardDataResultEntity {
            val title = parcel.readString()
            val desc = parcel.readString()
            val buttonName = parcel.readString()
            val buttonUrl = parcel.readString()
            val list: ArrayList<UserAwardData>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(parcelableCreator<UserAwardData>().createFromParcel(parcel))
                }
            }
            return UserAwardDataResultEntity(title, desc, buttonName, buttonUrl, list)
        }

        override fun newArray(size: Int): Array<UserAwardDataResultEntity?> {
            return arrayOfNulls(size)
        }
    }
}
