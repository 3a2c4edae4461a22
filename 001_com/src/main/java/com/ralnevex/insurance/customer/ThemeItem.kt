/*
 * Theme entry parsed by Gson and passed as a Parcelable. writeToParcel and createFromParcel must
 * keep the same field order: name, limit flag and value, image URL, then preview URL.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ThemeItem(

    @SerializedName("name")
    val name: String?,

    @SerializedName("limit")
    val limit: Int?,

    @SerializedName("imgUrl")
    private val imgUrl: String?,

    @SerializedName("previewUrl")
    val previewUrl: String?

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // A nullable Int is written as a flag followed by its value, so null writes only 0 and a
        // limit of 5 writes 1 then 5.
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(limit)
        }
        parcel.writeString(imgUrl)
        parcel.writeString(previewUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThemeItem> {
        override fun createFromParcel(parcel: Parcel): ThemeItem {
            // Arguments are evaluated left to right, which matches the write order, and for limit
            // the flag is read first while the value is read only when the flag is not 0.
            return ThemeItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ThemeItem?> {
            return arrayOfNulls(size)
        }
    }
}
