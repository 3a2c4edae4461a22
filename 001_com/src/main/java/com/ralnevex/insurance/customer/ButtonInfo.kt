/*
 * Holds one button's name, type and value as nullable strings, mapped from JSON by serialized name
 * and passed between Android components as a Parcelable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class ButtonInfo(
    @SerializedName("buttonName")
    var buttonName: String?,
    @SerializedName("buttonType")
    var buttonType: String?,
    @SerializedName("buttonValue")
    var buttonValue: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The three strings are written in a fixed order, and ButtonInfoCreator must read them back in
     * that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(buttonName)
        out.writeString(buttonType)
        out.writeString(buttonValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonInfo> = ButtonInfoCreator()
    }

    class ButtonInfoCreator : Parcelable.Creator<ButtonInfo> {
        override fun createFromParcel(parcel: Parcel): ButtonInfo {
            // Reads name, type and value in the order writeToParcel wrote them. Swapping any two
            // reads would put values into the wrong fields.
            return ButtonInfo(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ButtonInfo?> {
            return arrayOfNulls(size)
        }
    }
}
