/*
 * Holds one career tag, with its type, label and selection state, as Gson parses it and as it
 * passes between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CareerTag(
        /**
         * 标签类型
         */
        @field:SerializedName("tagType")
        var tagType: Int?,
        /**
         * 标签文字
         */
        @field:SerializedName("tagName")
        var tagName: String?,
        /**
         * 是否选中
         */
        @field:SerializedName("select")
        var select: Int?) : Parcelable {
    /**
     * Reads tagType and select behind a presence flag, where 0 means null, and reads tagName
     * directly. For example, tagType 2 and select null are stored as 1, 2, the name, and then 0.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (tagType == null) 0 else 1)
        if (tagType != null) {
            parcel.writeInt(tagType!!)
        }
        parcel.writeString(tagName)
        parcel.writeInt(if (select == null) 0 else 1)
        if (select != null) {
            parcel.writeInt(select!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CareerTag> {
        override fun createFromParcel(parcel: Parcel): CareerTag {
            return CareerTag(parcel)
        }

        override fun newArray(size: Int): Array<CareerTag?> {
            return arrayOfNulls(size)
        }
    }
}
