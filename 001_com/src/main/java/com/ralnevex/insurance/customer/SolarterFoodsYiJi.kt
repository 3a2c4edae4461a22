/*
 * Carries two nullable lists of FoodEntity2, one of suitable foods and one of foods to avoid, and
 * makes them Parcelable by hand. writeToParcel and the Parcel constructor must agree field by
 * field: each list is written as a 0/1 presence flag, then its size, then each item, with
 * suitFoodList before avoidFoodList. CREATOR rebuilds instances through that constructor.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SolarterFoodsYiJi(
    @SerializedName("suitFoodList")
    val suitFoodList: List<FoodEntity2>?,
    @SerializedName("avoidFoodList")
    val avoidFoodList: List<FoodEntity2>?,
) : Parcelable {

    /**
     * Reads in the exact order writeToParcel writes. A null list is flag 0 with nothing after it,
     * while an empty list is flag 1 with size 0 and comes back empty rather than null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            val length = parcel.readInt()
            ArrayList<FoodEntity2>(length).apply {
                // Items are read with FoodEntity2.CREATOR.createFromParcel, which must mirror
                // FoodEntity2.writeToParcel.
                for (i in 0 until length) add(FoodEntity2.CREATOR.createFromParcel(parcel))
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            val length = parcel.readInt()
            ArrayList<FoodEntity2>(length).apply {
                for (i in 0 until length) add(FoodEntity2.CREATOR.createFromParcel(parcel))
            }
        } else {
            null
        },
    ) {
    }

    companion object CREATOR : Parcelable.Creator<SolarterFoodsYiJi> {
        override fun createFromParcel(parcel: Parcel): SolarterFoodsYiJi {
            return SolarterFoodsYiJi(parcel)
        }

        override fun newArray(size: Int): Array<SolarterFoodsYiJi?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Items are written inline with no per-item null marker; adding or reordering a field here
     * needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (suitFoodList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(suitFoodList.size)
            suitFoodList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (avoidFoodList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(avoidFoodList.size)
            avoidFoodList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
