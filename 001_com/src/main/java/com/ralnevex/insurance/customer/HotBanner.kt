/*
 * Holds one banner item whose fields Gson maps from JSON, and makes it Parcelable so it can travel
 * inside Intents or Bundles. The four numeric fields are nullable. Each is written as an Int
 * presence flag, followed by its value only when non-null, and the three strings follow in order.
 * createFromParcel reads everything back in that same sequence, so both sides must change
 * together.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotBanner(
    @SerializedName(value = "bannerId") val bannerId: Long?,
    @SerializedName(value = "dataId") val dataId: Long?,
    @SerializedName(value = "type") val type: Int?,
    @SerializedName(value = "time") val time: Int?,
    @SerializedName(value = "img") val img: String?,
    @SerializedName(value = "title") val title: String?,
    @SerializedName(value = "url") val url: String?
) : Parcelable {
    
    companion object CREATOR : Parcelable.Creator<HotBanner> {
        /**
         * Reads must match the write order. bannerId and dataId are Longs, type and time are Ints,
         * and then img, title and url follow.
         */
        override fun createFromParcel(parcel: Parcel): HotBanner {
            // Nullable numbers are preceded by a presence flag (0 = null)
            return HotBanner(
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HotBanner?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * A banner with bannerId 7 and no dataId starts the parcel as 1, 7L, 0. A new field has to go
     * into the same position here and in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (bannerId == null) {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            parcel.writeLong(bannerId)
        }
        if (dataId == null) {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            parcel.writeLong(dataId)
        }
        if (type == null) {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        if (time == null) {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            parcel.writeInt(time)
        }
        parcel.writeString(img)
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }
}
