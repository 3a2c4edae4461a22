/*
 * Carries a month label and a nullable list of integers. Gson reads it from JSON, and it is passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must handle the same
 * fields in the same order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActiveHistory(
        @SerializedName("month") val month: String?,
        @SerializedName("data") val data: ArrayList<Int>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(month)
        // A 0/1 flag goes first so that a null list stays null after the round trip. The size and
        // each value follow it.
        if (data == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(data.size)
            data.forEach { out.writeInt(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveHistory> = object : Parcelable.Creator<ActiveHistory> {
            override fun createFromParcel(parcel: Parcel): ActiveHistory {
                val month = parcel.readString()
                // Reads back in write order. A flag of 0 restores null, not an empty list.
                val data = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Int>(size).also { list ->
                        repeat(size) { list.add(parcel.readInt()) }
                    }
                }
                return ActiveHistory(month, data)
            }

            override fun newArray(size: Int): Array<ActiveHistory?> = arrayOfNulls(size)
        }
    }
}
