/*
 * Parcelable pair of a status code and an optional PendingData. It is written in a fixed order:
 * status, then a 0/1 presence flag, then the PendingData fields only when the flag is 1.
 * writeToParcel and ParcelCreator.createFromParcel must keep this order in step.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class PengStateData(
    @field:SerializedName("status") private var status: Int,
    @field:SerializedName("data") private var data: PendingData?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        val value = data
        // Flag 0 tells the reader there is no PendingData to read.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, flags)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PengStateData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PengStateData> {
        override fun createFromParcel(parcel: Parcel): PengStateData {
            // Arguments are evaluated left to right, so status is read before the presence flag,
            // matching the write order.
            return PengStateData(parcel.readInt(), if (parcel.readInt() == 0) null else PendingData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PengStateData?> {
            return arrayOfNulls(size)
        }
    }
}
