/*
 * Holds one hidden-script span (type, start and end indexes, and its text), read from JSON by Gson
 * and passed between Android components as a Parcelable. writeToParcel and CREATOR must handle the
 * fields in the same order. The nullable type goes first, preceded by a presence flag.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 隐藏话术信息
 */
data class HideTalkCssEntity(

        //类型
        @SerializedName("type")
        val type: Int? = null,

        //开始索引
        @SerializedName("start")
        val start: Int = 0,

        //结束索引
        @SerializedName("end")
        val end: Int = 0,

        //隐藏话术
        @SerializedName("operate")
        val operate: String? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag marks a null type. A 1 flag is followed by the value, and createFromParcel
        // reads the flag first to decide whether to read it.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeInt(start)
        parcel.writeInt(end)
        parcel.writeString(operate)
    }

    companion object CREATOR : Parcelable.Creator<HideTalkCssEntity> {
        override fun createFromParcel(parcel: Parcel) = HideTalkCssEntity(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString())

        override fun newArray(size: Int): Array<HideTalkCssEntity?> {
            return arrayOfNulls(size)
        }
    }
}
