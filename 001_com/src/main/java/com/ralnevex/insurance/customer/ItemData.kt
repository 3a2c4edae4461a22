/*
 * Hot recommendation item as a Parcelable. writeToParcel and createFromParcel must keep one order
 * (type, article, payload), and a new field goes in both at the same place.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One hot recommendation (HotRecommendResponseEntity.recommends): type 1 an article, type 2 a
 * holiday poster.
 */
class ItemData(
    @SerializedName("type") val type: Int?,
    @SerializedName("article") val article: VisitArticle?,
    @SerializedName("payload") val payload: HolidayPost?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null type apart from a number. readValue brings it back, and the as?
        // cast turns any non-Int into null.
        parcel.writeValue(type)
        // Null article or payload are written so that readParcelable returns null for them.
        parcel.writeParcelable(article, flags)
        parcel.writeParcelable(payload, flags)
    }

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemData> {
        override fun createFromParcel(parcel: Parcel): ItemData = ItemData(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readParcelable(VisitArticle::class.java.classLoader),
            parcel.readParcelable(HolidayPost::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<ItemData?> = arrayOfNulls(size)
    }
}
