/*
 * Carries a category id and name, read from JSON through Gson field names and passed between
 * Android components as a Parcelable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryData constructor(

    @SerializedName("cateId")
    val cateId: Long? = null,

    @SerializedName("cateName")
    val cateName: String? = null
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel wrote them. A leading 0 means the id was
     * null, so no long follows it.
     */
    constructor(parcel: Parcel) : this(
        cateId = if (parcel.readInt() == 0) null else parcel.readLong(),
        cateName = parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 and then the id when it is present, or only 0 when it is null, because
        // writeLong cannot carry null.
        cateId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(cateName)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryData> = object : Parcelable.Creator<CategoryData> {

            override fun createFromParcel(parcel: Parcel): CategoryData = CategoryData(parcel)

            override fun newArray(size: Int): Array<CategoryData?> = arrayOfNulls(size)
        }
    }
}
