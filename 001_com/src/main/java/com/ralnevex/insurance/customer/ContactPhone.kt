/*
 * Holds a phone number with its type and carries them between Android components as a Parcelable.
 * writeToParcel writes phone and then type, and CREATOR reads them back in that same order, so the
 * two sides must change together.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class ContactPhone(val phone: String, val type: String): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ContactPhone> {
            override fun newArray(size: Int): Array<ContactPhone?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ContactPhone {
                return ContactPhone(parcel.readString()!!, parcel.readString()!!)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.phone)
        parcel.writeString(this.type)
    }
}
