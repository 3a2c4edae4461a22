/*
 * Represents an activity entry that can be parceled, placed in a list and shared. The share
 * content is built lazily from activityDetail, which is set after construction, so content stays
 * null until it is set. writeToParcel and createFromParcel must keep the same field order, with a
 * presence flag written before each nullable number.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskAnswerGroupElementEnum
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.google.gson.annotations.SerializedName

class ActivityItem(@SerializedName("activityId") val activityId: Long?,
                   @SerializedName("title") val title: String?,
                   @SerializedName("img") val img: String?,
                   @SerializedName("buttonContent") val buttonContent: String?,
                   @SerializedName("hrefUrl") val hrefUrl: String?,
                   @SerializedName("channelType") val channelType: Int?) :
    BaseListItem(), AnswerGroupElement, ShareSource {
    /**
     * Set apart from the constructor and not written to the parcel, so a copy rebuilt from a
     * parcel has no detail and its content is null.
     */
    var activityDetail: ActivityShareInfo? = null

    override val content: ShareContent?
        get() {
            return activityDetail?.let { info ->
                ShareVideo(info.title, info.content ?: "", InsuranceApplication.buildUrl(info.shareUrl, 17)).apply {
                    setImage(ShareImage(info.imgUrl, BrAppInitHelper.appState))
                }
            }
        }

    override val sortIndex: Int
        get() = 2

    companion object CREATOR : Parcelable.Creator<ActivityItem> {
        override fun createFromParcel(parcel: Parcel): ActivityItem {
            return ActivityItem(
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<ActivityItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun getItemType(): GsAskListItemType = GsAskListItemType.ANSWER_ACTIVITY

    override val elementType: GsAskAnswerGroupElementEnum
        get() = GsAskAnswerGroupElementEnum.ACTIVITY

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Each nullable number is written as a 0 or 1 flag before its value, so the reader can
            // tell null apart from zero.
            if (activityId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(activityId)
            }
            writeString(title)
            writeString(img)
            writeString(buttonContent)
            writeString(hrefUrl)
            if (channelType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(channelType)
            }
        }
    }

    override val type: Int?
        get() = channelType
}
