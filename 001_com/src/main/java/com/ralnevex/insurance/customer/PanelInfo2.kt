/*
 * Wraps an optional PopInfo, read by Gson from the "panelInfo" key, so it can travel through a
 * Parcel. An int presence flag is written before the nested object so that a null value survives
 * the round trip.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PanelInfo2(
    @SerializedName("panelInfo")
    val panelInfo : PopInfo?
) : Parcelable {

    /**
     * Reads the flag that writeToParcel wrote: 0 means null, and any other value means the PopInfo
     * fields follow. Reads must happen in the same order as the writes.
     */
    constructor(parcel: Parcel) : this(if (parcel.readInt() != 0) {
        PopInfo.CREATOR.createFromParcel(parcel)
    } else {
        null
    })

    override fun toString(): String = "PanelInfo(panelInfo=$panelInfo)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (panelInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            panelInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PanelInfo2> {
        override fun createFromParcel(parcel: Parcel): PanelInfo2 = PanelInfo2(parcel)

        override fun newArray(size: Int): Array<PanelInfo2?> = arrayOfNulls(size)
    }
}
