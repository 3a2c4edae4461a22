package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WenwenQuestion(
    @SerializedName("id")
    val id: Int?,

    /**
     * 是是否当前用户第一次
     */
    @SerializedName("flagNew")
    val flagNew: Boolean,

    /**
     * 问题名称
     */
    @SerializedName("questionName")
    val questionName: String?
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. A leading 0 flag means id was null and no
     * id value follows.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    /**
     * Nullable id goes out as a presence flag and then the value, e.g. id 7 gives 1, 7 and null
     * gives just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeInt(if (flagNew) 1 else 0)
        parcel.writeString(questionName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WenwenQuestion> {
        override fun createFromParcel(parcel: Parcel): WenwenQuestion {
            return WenwenQuestion(parcel)
        }

        override fun newArray(size: Int): Array<WenwenQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
