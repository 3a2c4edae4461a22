/*
 * Carries share and customer counts plus a rank, mapped by Gson from the serialized names, and can
 * be written to and rebuilt from a Parcel.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StatData(
    @field:SerializedName("shareCount")
    val shareCount: Int?,
    @field:SerializedName("outerCustCount")
    val outerCustCount: Int?,
    @field:SerializedName("innerCustCount")
    val innerCustCount: Int?,
    @field:SerializedName("rankNo")
    val rankNo: String?
) : Parcelable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<StatData> {
        override fun createFromParcel(parcel: Parcel): StatData {
            // Reads fields in the order writeToParcel wrote them. Each nullable count is a flag
            // int, 0 for null, followed by the value only when the flag is nonzero.
            return StatData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StatData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Example: counts 5, null and 2 are written as 1, 5, 0, 1, 2, and then rankNo is written as a
     * string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (shareCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shareCount)
        }
        if (outerCustCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(outerCustCount)
        }
        if (innerCustCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(innerCustCount)
        }
        parcel.writeString(rankNo)
    }

    /**
     * Returns 0 because the parcel holds only ints and a string, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0;
    }
}
