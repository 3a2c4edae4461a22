package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An activity the referral bubble recommends (CustomerReferralRecommendBubbleEntity.activityInfoList):
 * its id, reported on click, the page it opens and its title.
 */
data class ActivityInfo(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("url")
    val url: String? = null,
    /** The name the activity picker lists. */
    @SerializedName("title")
    val title: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Write order must match createFromParcel: id, url, then title. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<ActivityInfo> {
        override fun createFromParcel(source: Parcel): ActivityInfo =
            ActivityInfo(source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<ActivityInfo?> = arrayOfNulls(size)
    }
}
