/*
 * A referral info item holding an image, an id, a like count, a tag, a title and a location URL.
 * Gson fills it from JSON, it is sent between Android components as a Parcelable, and its toString
 * lists every field.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferralInfoItem(@SerializedName("imageUrl") var imageUrl: String? = null,
                       @SerializedName("infoId") var infoId: Int = 0,
                       @SerializedName("likeNum") var likeNum: Int = 0,
                       @SerializedName("tagName") var tagName: String? = null,
                       @SerializedName("title") var title: String? = null,
                       @SerializedName("locationUrl") var locationUrl: String? = null) : Parcelable {
    /**
     * Reads in the exact order of writing: a string, two ints, then three strings. Swapping infoId
     * and likeNum on one side would silently exchange their values, because both are ints and
     * nothing tells them apart.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun toString(): String {
        return "InfosBean(imageUrl=$imageUrl, infoId=$infoId, likeNum=$likeNum, tagName=$tagName, title=$title, locationUrl=$locationUrl)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        // infoId and likeNum are non-null Ints written as plain values. The four strings may be
        // null and depend on writeString's own null handling.
        parcel.writeInt(infoId)
        parcel.writeInt(likeNum)
        parcel.writeString(tagName)
        parcel.writeString(title)
        parcel.writeString(locationUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferralInfoItem> {
        override fun createFromParcel(parcel: Parcel): ReferralInfoItem {
            return ReferralInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<ReferralInfoItem?> {
            return arrayOfNulls(size)
        }
    }


}
