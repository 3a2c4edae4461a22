/*
 * Holds one share banner record read by Gson and carries it through Android Parcels. writeToParcel
 * writes the fields in declaration order. Creator.createFromParcel must read them back in exactly
 * that order, or every later field would be misread.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShareBannerEntity(@SerializedName("bannerId") val bannerId: Long?,
                             @SerializedName("title") val title: String?,
                             @SerializedName("icon") val icon: String?,
                             @SerializedName("url") val url: String?,
                             @SerializedName("status") val status: Int?,
                             @SerializedName("startTime") val startTime: Long?,
                             @SerializedName("endTime") val endTime: Long?,
                             @SerializedName("bannerData") val bannerData: BannerData?) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable number, and bannerData, has an int flag in front of it: 0 means null and
        // nothing follows, and 1 means the value follows. For example, a status of 3 writes 1 then
        // 3, while a null status writes only 0.
        if (bannerId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(bannerId)
        }
        // Strings need no flag, because Parcel.writeString records null by itself.
        out.writeString(title)
        out.writeString(icon)
        out.writeString(url)
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        if (startTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(startTime)
        }
        if (endTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(endTime)
        }
        if (bannerData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested banner is written into the same parcel right after its flag.
            // BannerData.createFromParcel reads it back at that same point.
            bannerData.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "VisitArticleShareBannerEntity(id=$bannerId, title=$title, icon=$icon, url=$url, status=$status, startTime=$startTime, endTime=$endTime, bannerData=$bannerData)"
    }

    class Creator : Parcelable.Creator<ShareBannerEntity> {
        override fun newArray(size: Int): Array<ShareBannerEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ShareBannerEntity {
            return ShareBannerEntity(if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() != 0) BannerData.createFromParcel(parcel) else null)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareBannerEntity> = Creator()
    }
}
