/*
 * Carries a Gson-parsed reminder with title, time, timeSet and content, and passes it between
 * Android components as a Parcelable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReminderInfo(@SerializedName("title") val title: String?,
                   @SerializedName("time") val time: Long?,
                   @SerializedName("timeSet") val timeSet: String?,
                   @SerializedName("content") val content: String?
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: title, a flag for time with the long only when the
     * flag is nonzero, timeSet, then content.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // A null time writes only flag 0, so the reader skips the long.
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(time)
        }
        parcel.writeString(timeSet)
        parcel.writeString(content)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReminderInfo> {
        override fun createFromParcel(parcel: Parcel) = ReminderInfo(parcel)
        override fun newArray(size: Int): Array<ReminderInfo?> = arrayOfNulls(size)
    }
}
