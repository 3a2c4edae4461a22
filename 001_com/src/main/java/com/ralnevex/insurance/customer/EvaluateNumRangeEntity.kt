/*
 * Holds an optional default, maximum and minimum integer, read from the JSON keys def, max and
 * min, and carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must agree field by field: def, then max, then min, each written as a presence flag
 * followed by the value. CREATOR rebuilds instances from that layout.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EvaluateNumRangeEntity(
    @SerializedName("def") val def: Int?,
    @SerializedName("max") val max: Int?,
    @SerializedName("min") val min: Int?
) : Parcelable {
    // Each value is preceded by a presence flag: 0 for null, 1 followed by the value.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * For example, def=5, max=null, min=0 writes 1,5,0,1,0, which reads back as 5, null, 0, so a
     * zero value stays distinct from null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (def == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(def)
        }
        if (max == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(max)
        }
        if (min == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(min)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EvaluateNumRangeEntity> {
        override fun createFromParcel(parcel: Parcel): EvaluateNumRangeEntity {
            return EvaluateNumRangeEntity(parcel)
        }

        override fun newArray(size: Int): Array<EvaluateNumRangeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
