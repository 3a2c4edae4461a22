/*
 * Pairs a tab name with a mutable selection flag so the pair can travel in an Android Parcel.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class PlanCardTabForSelect(
    val tabName: String?,
    var isSelect: Boolean
) : Parcelable {

    /**
     * Reads in writeToParcel's order, and the flag is true for any non-zero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0
    )

    /**
     * Writes the name first, then the flag as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabName)
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanCardTabForSelect> {
        override fun createFromParcel(parcel: Parcel): PlanCardTabForSelect {
            return PlanCardTabForSelect(parcel)
        }

        override fun newArray(size: Int): Array<PlanCardTabForSelect?> {
            return arrayOfNulls(size)
        }
    }

}
