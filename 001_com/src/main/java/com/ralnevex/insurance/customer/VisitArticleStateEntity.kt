/*
 * Parcelable wrapper for a list of VisitArticle, written as a count followed by each item's own
 * parcel data.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class VisitArticleStateEntity(
        @SerializedName("data")
        val data: List<VisitArticle>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many items to read, and an empty
        // list writes only 0.
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VisitArticleStateEntity> {
        override fun createFromParcel(parcel: Parcel): VisitArticleStateEntity {
            // 1. 读取集合大小 (4 bytes)
            val size = parcel.readInt()

            // 2. 初始化 ArrayList，避免动态扩容
            val list = ArrayList<VisitArticle>(size)

            // 3. 循环读取对象
            for (i in 0 until size) {
                // This works only if VisitArticle.CREATOR reads exactly what its writeToParcel
                // wrote. Otherwise every later item is read out of alignment.
                list.add(VisitArticle.CREATOR.createFromParcel(parcel))
            }
            return VisitArticleStateEntity(list)
        }

        override fun newArray(size: Int): Array<VisitArticleStateEntity?> = arrayOfNulls(size)
    }
}
