/*
 * Carries an optional link title and URL, deserialized by field name, and parcels them as two
 * strings.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class LinkData(
    @SerializedName("linkTitle") val linkTitle: String? = null,
    @SerializedName("linkUrl") val linkUrl: String? = null
) : Parcelable {
    /**
     * Reads the title and then the URL, the same order writeToParcel writes them. Both fields
     * default to null, so LinkData() is valid.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkTitle)
        parcel.writeString(linkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinkData> {
        override fun createFromParcel(parcel: Parcel): LinkData {
            return LinkData(parcel)
        }

        override fun newArray(size: Int): Array<LinkData?> {
            return arrayOfNulls(size)
        }
    }
}
