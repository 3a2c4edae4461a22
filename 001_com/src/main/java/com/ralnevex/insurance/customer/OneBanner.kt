/*
 * Parcelable banner model holding image, text colour, link and activity values mapped by Gson.
 * equals and hashCode cover all five fields, so two banners with the same values compare equal.
 * BannerCreator reads the fields in the order that writeToParcel writes them, with a flag before
 * the optional activity list.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OneBanner(@SerializedName("dynamicBgImg") val bgImageUrl: String?,
                @SerializedName("dynamicTextImg") val textImageUrl: String?,
                @SerializedName("dynamicTextColor") val textColor: String?,
                @SerializedName("url") val url: String?,
                @SerializedName("activityList") var activityList: List<ActivityList>?) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneBanner) return false

        if (bgImageUrl != other.bgImageUrl) return false
        if (textImageUrl != other.textImageUrl) return false
        if (textColor != other.textColor) return false
        if (url != other.url) return false
        if (activityList != other.activityList) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold. Null fields hash to 0 through Kotlin's nullable hashCode,
     * which agrees with equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = bgImageUrl.hashCode()
        result = 31 * result + textImageUrl.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + activityList.hashCode()
        return result
    }

    override fun toString(): String {
        // The text reads OneBanners and uses shortened field names. It has no part in equals or
        // parceling.
        return "OneBanners(bgImg=$bgImageUrl, textImg=$textImageUrl, textColor=$textColor, url=$url, activityList=$activityList)"
    }

    companion object {
        @JvmField
        val CREATOR = BannerCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class BannerCreator : Parcelable.Creator<OneBanner> {
        override fun newArray(size: Int): Array<OneBanner?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): OneBanner {
            val bgImg = parcel.readString()
            val textImg = parcel.readString()
            val textColor = parcel.readString()
            val url = parcel.readString()
            val activityList: ArrayList<ActivityList>?
            if(parcel.readInt() == 0){
                activityList = null
            }else{
                val dataSize = parcel.readInt()
                activityList = ArrayList(dataSize)
                (0 until dataSize).forEach { index ->
                    activityList.add(ActivityList.CREATOR.createFromParcel(parcel))
                }
            }
            return OneBanner(bgImg, textImg, textColor, url, activityList)
        }
    }

    /**
     * Writes bgImageUrl, textImageUrl, textColor and url in turn. The activity list follows as 0,
     * or as 1 followed by its size and entries.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(bgImageUrl)
            writeString(textImageUrl)
            writeString(textColor)
            writeString(url)
            if(activityList == null){
                writeInt(0)
            }else{
                writeInt(1)
                // activityList is a var property, so Kotlin cannot smart-cast it after the null
                // check, and !! is used instead.
                writeInt(activityList!!.size)
                activityList!!.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }
    }
}
