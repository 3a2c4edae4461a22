/*
 * Models a share card read by Gson that also acts as an answer-group element and a share source.
 * Only the constructor fields travel through a Parcel. The shareable content comes solely from
 * askShareInfo, which is assigned later and never parcelled. The element's type reports
 * channelType, while the JSON type field is kept separately as type2.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskAnswerGroupElementEnum
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.google.gson.annotations.SerializedName

class ShareCardEntity(
        @SerializedName("id") val id: Long?,
        @SerializedName("type") val type2: Int?,
        @SerializedName("title") val title: String?,
        @SerializedName("img") val img: String?,
        @SerializedName("buttonContent") val buttonContent: String?,
        @SerializedName("hrefUrl") val hrefUrl: String?,
        @SerializedName("channelType") val channelType: Int?) : AnswerGroupElement, ShareSource {

    /**
     * Builds a new ShareVideo on each read from askShareInfo, substituting an empty string for
     * null content and passing shareUrl with 17 to buildUrl. It is null whenever askShareInfo is
     * unset.
     */
    override val content: ShareContent?
        get() {
            askShareInfo?.let {
                return ShareVideo(
                        it.title,
                        it.content ?: "",
                        InsuranceApplication.buildUrl(it.shareUrl, 17)
                ).apply {
                    setImage(ShareImage(it.imgUrl, BrAppInitHelper.getAppState()))
                }
            }
            return null
        }

    override val type: Int?
        get() = channelType

    override val sortIndex: Int
        get() = 2

    override val elementType: GsAskAnswerGroupElementEnum
        get() = GsAskAnswerGroupElementEnum.COMMON

    /**
     * Stays null after construction or unparcelling, so content is null until this is assigned.
     */
    var askShareInfo: AskShareInfo? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number is written as a 0 or 1 presence flag, followed by the value only when
     * present. Strings are written directly, so CREATOR must read back in exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (type2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type2)
        }
        parcel.writeString(title)
        parcel.writeString(img)
        parcel.writeString(buttonContent)
        parcel.writeString(hrefUrl)
        if (channelType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(channelType)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareCardEntity?> {

            override fun newArray(size: Int): Array<ShareCardEntity?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ShareCardEntity {
                return ShareCardEntity(
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }
        }
    }
}
