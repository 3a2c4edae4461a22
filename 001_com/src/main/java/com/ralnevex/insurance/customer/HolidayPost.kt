package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A holiday poster among the hot recommendations (ItemData.payload): its id, text and images;
 * sharing sends the first of imageUrls; a tap opens url.
 */
class HolidayPost(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("imageUrls") val imageUrls: List<String>?,
    @SerializedName("url") val url: String? = null
) : Parcelable {

    /** The pin flag, share count and sharer's name of the hot-list assistant row (HotNewsAdapter); not parceled. */
    @SerializedName("topTip") var topTip: Int? = null
    @SerializedName("shareCount") var shareCount: Long? = null
    @SerializedName("name") var name: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(imageUrl)
        parcel.writeStringList(imageUrls)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HolidayPost> {
        override fun createFromParcel(parcel: Parcel): HolidayPost = HolidayPost(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<HolidayPost?> = arrayOfNulls(size)
    }
}
