/*
 * Holds one action entry read from JSON by serialized name and passes it between Android
 * components as a Parcelable. writeToParcel and createFromParcel must stay in step: the nullable
 * actType goes out as a presence flag then its value, followed by the six strings in declaration
 * order, and the reader takes them back in that same order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class ActionData(
    @SerializedName("actType") val actType: Int? = null,
    @SerializedName("actName") val actName: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("shareTitle") val shareTitle: String? = null,
    @SerializedName("shareDesc") val shareDesc: String? = null,
    @SerializedName("shareImg") val shareImg: String? = null,
    @SerializedName("shareChannel") val shareChannel: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag lets the reader tell null from a real zero: actType 5 writes 1 then 5, while
        // null writes only 0.
        actType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(actName)
        parcel.writeString(url)
        parcel.writeString(shareTitle)
        parcel.writeString(shareDesc)
        parcel.writeString(shareImg)
        parcel.writeString(shareChannel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionData> {
        override fun createFromParcel(parcel: Parcel): ActionData {
            // Arguments are evaluated left to right, so these reads line up with the write order
            // above.
            return ActionData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ActionData?> {
            return arrayOfNulls(size)
        }
    }
}
