/*
 * Content item with a title, subtitle, source and two lists of image urls, read from JSON keys and
 * able to pass through a Parcel. writeToParcel and CREATOR must keep the same field order, because
 * Parcel values are read back by position, not by name.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class WenwenShowData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("prevImgs")
    val prevImgs: List<String>? = null,
    @SerializedName("postImgs")
    val postImgs: List<String>? = null
) : BaseWenwenContentEntity(), Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the five fields in constructor order. A null list is written as length -1, which
     * createStringArrayList reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(subTitle)
        writeString(source)
        writeStringList(prevImgs)
        writeStringList(postImgs)
    }

    override fun toString(): String {
        return "WenwenShowDataEntity(title=$title, subTitle=$subTitle, source=$source, prevImgs=$prevImgs, postImgs=$postImgs)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WenwenShowData> = object : Parcelable.Creator<WenwenShowData> {
            override fun createFromParcel(source: Parcel): WenwenShowData = WenwenShowData(
                source.readString(),
                source.readString(),
                source.readString(),
                source.createStringArrayList(),
                source.createStringArrayList()
            )
            override fun newArray(size: Int): Array<WenwenShowData?> = arrayOfNulls(size)
        }
    }

}
