/*
 * Gson model of a greeting banner that also implements Parcelable by hand. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order. The nullable category and
 * users are each preceded by a 1/0 presence flag.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

data class GreetingBanner(
    @SerializedName("category")
    val category: Int?,
    @SerializedName("bannerImg")
    val bannerImg: String?,
    @SerializedName("users")
    val users: List<GreetingUser>?,
    @SerializedName("bannerContent")
    val bannerContent: String?,
    @SerializedName("contentColor")
    val contentColor: String?,
    @SerializedName("posterImg")
    val posterImg: String?,
    @SerializedName("lArrowImg")
    val lArrowImg: String?,
    @SerializedName("rArrowImg")
    val rArrowImg: String?
) : Parcelable {
    /**
     * Fields are read in writeToParcel's order. For example, category 5 is written as 1,5 and null
     * as 0, so the value is read only after a nonzero flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run {
            // The count follows the flag: two users are written as 1,2,user,user.
            val size = parcel.readInt()
            ArrayList<GreetingUser>(
                size
            ).apply {
                repeat(size) {
                    // Each read must consume exactly the data that user.writeToParcel wrote, or
                    // the strings after the list shift.
                    add(parcelableCreator<GreetingUser>().createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        category?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(bannerImg)
        users?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { user ->
                user.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(bannerContent)
        parcel.writeString(contentColor)
        parcel.writeString(posterImg)
        parcel.writeString(lArrowImg)
        parcel.writeString(rArrowImg)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the unparcelling entry point through the companion named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<GreetingBanner> {
        override fun createFromParcel(parcel: Parcel): GreetingBanner {
            return GreetingBanner(parcel)
        }

        override fun newArray(size: Int): Array<GreetingBanner?> {
            return arrayOfNulls(size)
        }
    }
}
