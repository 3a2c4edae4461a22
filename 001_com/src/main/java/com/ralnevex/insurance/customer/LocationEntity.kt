/*
 * Code-and-name location pair that can travel in a Parcel. writeToParcel writes code then name,
 * and LocationEntityCreator reads them back in that same order, so both sides must change
 * together. Either string may be null on both sides of the round trip.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class LocationEntity constructor(
    @field:SerializedName("code")
    val code: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<LocationEntity> = LocationEntityCreator()
    }

    class LocationEntityCreator : Parcelable.Creator<LocationEntity> {
        override fun newArray(size: Int): Array<LocationEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): LocationEntity {
            val code = parcel.readString()
            val name = parcel.readString()
            return LocationEntity(code, name)
        }
    }
}
