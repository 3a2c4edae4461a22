/*
 * Holds share-button data read from JSON and can be passed between Android components as a
 * Parcelable. toShareParams turns it into image-text share content, while writeToParcel and
 * CREATOR write and read the fields as a matching sequence.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.google.gson.annotations.SerializedName

data class ShareButtonInfo2(
    @SerializedName("type")
    private var type: Int?,
    @SerializedName("buttonImg")
    val buttonImg: String?,
    @SerializedName("shareTitle")
    private var shareTitle: String?,
    @SerializedName("shareDesc")
    private var shareDesc: String?,
    @SerializedName("shareUrl")
    var shareUrl: String?,
    @SerializedName("shareImg")
    val shareImg: String?
) : Parcelable {

    /**
     * Returns null when shareUrl is null; a missing description becomes an empty string, while the
     * title is passed through as is, null included.
     */
    fun toShareParams(): ShareImageTextContent? {
        shareUrl?.let {
            val content = ShareImageTextContent(
                shareTitle,
                shareDesc ?: "",
                it
            )
            content.setImage(ShareImage(shareImg, BrAppInitHelper.appState))
            return content
        }
        return null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 marks whether the nullable type follows
        val typeValue = type
        if (typeValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(typeValue)
        }
        // Strings are written in constructor order, which createFromParcel reads back by position,
        // so both sides must change together.
        parcel.writeString(buttonImg)
        parcel.writeString(shareTitle)
        parcel.writeString(shareDesc)
        parcel.writeString(shareUrl)
        parcel.writeString(shareImg)
    }

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "ShareButtonInfo(type=$type, buttonImg=$buttonImg, shareTitle=$shareTitle, shareDesc=$shareDesc, shareUrl=$shareUrl, shareImg=$shareImg)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareButtonInfo2> = object : Parcelable.Creator<ShareButtonInfo2> {
            override fun newArray(size: Int): Array<out ShareButtonInfo2?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ShareButtonInfo2 {
                // Reads the flag first: 0 gives a null type with no further int read, otherwise
                // the next int is the type; for example, a parcel starting 1, 7 gives type 7.
                return ShareButtonInfo2(if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }
        }
    }

}
