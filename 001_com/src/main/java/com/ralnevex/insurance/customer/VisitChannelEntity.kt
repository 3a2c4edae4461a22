/*
 * Describes a visit channel read from JSON via Gson and passed between Android components as a
 * Parcelable, with ChannelItem as an alias for it. A nullable id is written as a presence flag
 * plus a value. createFromParcel must read fields in the same order that writeToParcel writes
 * them.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VisitChannelEntity(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("channelType") val channelType: Int
) :Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A leading flag marks whether an id follows
                if (id == null) {
                        parcel.writeInt(0)
                } else {
                        // Example: a null id writes only 0, while id 7 writes 1 then 7, so the
                        // reader consumes two ints.
                        parcel.writeInt(1)
                        parcel.writeInt(id)
                }
                parcel.writeString(name)
                parcel.writeInt(channelType)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR :Parcelable.Creator<VisitChannelEntity> {
                override fun createFromParcel(parcel: Parcel): VisitChannelEntity {
                        // The flag is read first, and a 0 yields null without reading an id slot.
                        // Name and channelType follow.
                        return VisitChannelEntity(
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString(),
                                parcel.readInt())
                }

                override fun newArray(size: Int): Array<VisitChannelEntity?> {
                        return arrayOfNulls(size)
                }
        }

}

/** A visit channel tab (id, name, channelType). */
typealias ChannelItem = VisitChannelEntity
