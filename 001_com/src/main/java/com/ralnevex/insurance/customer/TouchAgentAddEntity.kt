/*
 * Holds an integer result with phone, custUid and faceData strings, mapped from JSON by serialized
 * name. Android can pass it through a Parcel: writeToParcel flattens it and CREATOR rebuilds it.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class TouchAgentAddEntity(
    @SerializedName("result")
    val result: Int,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("custUid")
    val custUid: String?,
    @SerializedName("faceData")
    val faceData: String?
): Parcelable {

    /**
     * Field order here must match the reads in createFromParcel exactly, or values land in the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(result)
        parcel.writeString(phone)
        parcel.writeString(custUid)
        parcel.writeString(faceData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TouchAgentAddEntity> {
            // Reads the Int, then three nullable strings, in the same order as writeToParcel.
            override fun createFromParcel(parcel: Parcel): TouchAgentAddEntity {
                return TouchAgentAddEntity(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<TouchAgentAddEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

}
