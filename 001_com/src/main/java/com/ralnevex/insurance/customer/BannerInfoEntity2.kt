/*
 * Carries an optional list of banner entries through an Android Parcel. The secondary constructor
 * reads back exactly what writeToParcel writes, and the CREATOR companion gives the framework
 * access to that constructor. Each element is handed to BannerInfo's own parcel code, so the two
 * must stay in step.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class BannerInfoEntity2(
    @field:SerializedName(value = "bannerInfoList")
    val bannerInfoList: List<BannerInfo>? = null
) : Parcelable {

    // A presence flag precedes the list: 0 for null, otherwise size and elements follow.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            mutableListOf<BannerInfo>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(BannerInfo.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (bannerInfoList == null) {
                writeInt(0)
            } else {
                // Only zero is checked on read, so any other flag means present; an empty list
                // writes 1 then size 0 and comes back empty, not null.
                writeInt(1)
                writeInt(bannerInfoList.size)
                bannerInfoList.forEach {
                    // Elements are written back to back with no per-item null marker, so the list
                    // must not hold nulls.
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "BannerInfoEntity(bannerInfoList=$bannerInfoList)"
    }

    companion object CREATOR : Parcelable.Creator<BannerInfoEntity2> {
        override fun createFromParcel(parcel: Parcel): BannerInfoEntity2 {
            return BannerInfoEntity2(parcel)
        }

        override fun newArray(size: Int): Array<BannerInfoEntity2?> {
            return arrayOfNulls(size)
        }
    }

}
