/*
 * Carries an optional list of ActivityInfo and flattens it into a Parcel by hand: a 0/1 null flag,
 * then the size, then each item through ActivityInfo's own writeToParcel. CREATOR reads the values
 * back in the same order, so the two methods must change together.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class CustomerReferralRecommendBubbleEntity(
        @SerializedName("activityInfoList")
        val activityInfoList: MutableList<ActivityInfo>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = activityInfoList
        // The flag keeps null distinct from empty. An empty list writes 1 and then 0, and it comes
        // back as an empty ArrayList.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CustomerReferralRecommendBubbleEntity> {
        override fun createFromParcel(parcel: Parcel): CustomerReferralRecommendBubbleEntity {
            val list: MutableList<ActivityInfo>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(ActivityInfo.CREATOR.createFromParcel(parcel))
                }
            }
            return CustomerReferralRecommendBubbleEntity(list)
        }

        override fun newArray(size: Int): Array<CustomerReferralRecommendBubbleEntity?> {
            return arrayOfNulls(size)
        }
    }

}
