/*
 * Share payload read by Gson from JSON and passed between Android components as a Parcelable.
 * writeToParcel writes the eight nullable strings in declaration order, and ShareInfoCreator reads
 * them back in that same order to rebuild the object. CREATOR exposes that creator to the
 * framework. getSmsContentOrDefault supplies SMS text and builds it from the subtitle and title
 * when none was sent.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ShareInfoEntity(
    @SerializedName("url")
    val url: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subTitle")
    val subTitle: String?,
    @SerializedName("img")
    val img: String?,
    @SerializedName("shareWarnTip")
    val shareWarnTip: String?,//安全提示
    @SerializedName("sharebottomTip")
    val sharebottomTip: String?,//底部提示
    @SerializedName("smsContent")
    val smsContent: String?,
    @SerializedName("shortUrl")
    val shortUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel stores no field names, so swapping two writes without swapping the matching reads
     * would silently put each value into the other field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(url)
            writeString(title)
            writeString(subTitle)
            writeString(img)
            writeString(shareWarnTip)
            writeString(sharebottomTip)
            writeString(smsContent)
            writeString(shortUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareInfoEntity> = ShareInfoCreator()
    }

    class ShareInfoCreator : Parcelable.Creator<ShareInfoEntity> {
        override fun newArray(size: Int): Array<ShareInfoEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ShareInfoEntity {
            val url = parcel.readString()
            val title = parcel.readString()
            val subTitle = parcel.readString()
            val img = parcel.readString()
            val shareWarnTip = parcel.readString()
            val sharebottomTip = parcel.readString()
            val smsContent = parcel.readString()
            val shortUrl = parcel.readString()
            return ShareInfoEntity(url, title, subTitle, img, shareWarnTip, sharebottomTip, smsContent, shortUrl)
        }
    }

    /**
     * The fallback joins the two strings with no separator. For example, subTitle "Save" and title
     * "Now" give "SaveNow".
     */
    fun getSmsContentOrDefault(): String? =
        if (smsContent.isNullOrEmpty()) subTitle + title else smsContent
}
