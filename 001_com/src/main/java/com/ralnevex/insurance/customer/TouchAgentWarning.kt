/*
 * Warning pop-up data parsed by Gson and passed between Android components as a Parcel. The two
 * booleans travel as ints and the three strings as nullable strings, and the read order must match
 * the write order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TouchAgentWarning(
    @SerializedName("popFlag")
    val popFlag: Boolean,
    @SerializedName("headImg")
    val headImg: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("showButton")
    val showButton: Boolean
) : Parcelable {
    /**
     * Writes popFlag, headImg, content, date, showButton; createFromParcel reads them in this same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (popFlag) 1 else 0)
        parcel.writeString(headImg)
        parcel.writeString(content)
        parcel.writeString(date)
        parcel.writeInt(if (showButton) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TouchAgentWarning> {
        /**
         * Any non-zero int reads back as true, so 1 maps to true and 0 to false.
         */
        override fun createFromParcel(parcel: Parcel): TouchAgentWarning {
            return TouchAgentWarning(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TouchAgentWarning?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "TouchAgentWarningEntity(popFlag=$popFlag, headImg=$headImg, content=$content, date=$date, showButton=$showButton)"
    }
}
