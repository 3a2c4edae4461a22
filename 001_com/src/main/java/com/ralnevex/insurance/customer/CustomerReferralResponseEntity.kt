/*
 * Holds a referral response with a timestamp, a list of referral info entries and a recommendation
 * bubble. Gson fills it from JSON through the serialized names, and it travels between Android
 * components as a Parcelable. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them: time, then list, then bubble. Changing one side without the other
 * corrupts every field after the change.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerReferralResponseEntity(@SerializedName("time") val time: Long? = null,
                                          @SerializedName("customerMakeMoneyInfoList") var customerMakeMoneyInfoList: ArrayList<CustomerReferralInfoEntity>? = null,
                                          @SerializedName("recommendBubbleEntity") val recommendBubbleEntity: CustomerReferralRecommendBubbleEntity? = null) : Parcelable {
    // Each nullable value is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // The element count is read before the elements, so it has to be written right
                // after the presence flag. An empty list is written as flag 1 and size 0, and it
                // comes back empty, not null.
                val size = parcel.readInt()
                val list = ArrayList<CustomerReferralInfoEntity>(size)
                for (i in 0 until size) {
                    list.add(CustomerReferralInfoEntity.CREATOR.createFromParcel(parcel))
                }
                list
            },
            if (parcel.readInt() != 0) CustomerReferralRecommendBubbleEntity.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // With time 5, an empty list and no bubble, the parcel holds int 1, long 5, int 1, int 0,
        // int 0.
        val time = time
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(time)
        }
        // customerMakeMoneyInfoList is a var, so it is read once into a local before the null
        // check and the loop use it.
        val list = customerMakeMoneyInfoList
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                // Each item writes its own fields inline, and the reader rebuilds them one by one
                // with CustomerReferralInfoEntity.CREATOR.
                item.writeToParcel(parcel, flags)
            }
        }
        val bubble = recommendBubbleEntity
        if (bubble == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bubble.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerReferralResponseEntity> {
        override fun createFromParcel(parcel: Parcel): CustomerReferralResponseEntity {
            return CustomerReferralResponseEntity(parcel)
        }

        override fun newArray(size: Int): Array<CustomerReferralResponseEntity?> {
            return arrayOfNulls(size)
        }
    }
}
