/*
 * Gson-mapped list of person items that is parcelled by hand. writeToParcel writes the item count
 * and then each item in order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VisitHotArticleStateEntity(
    @SerializedName("data")
    val data: List<PersonItem>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(data.size)
        data.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitHotArticleStateEntity> = object : Parcelable.Creator<VisitHotArticleStateEntity> {
            override fun createFromParcel(parcel: Parcel): VisitHotArticleStateEntity {
                // The count is read first, and MutableList runs its initializer once per index in
                // order. Each call therefore reads exactly one item, matching the order used in
                // writeToParcel.
                return VisitHotArticleStateEntity(MutableList(parcel.readInt()) { PersonItem.CREATOR.createFromParcel(parcel) })
            }

            override fun newArray(size: Int): Array<VisitHotArticleStateEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
