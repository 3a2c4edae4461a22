/*
 * Holds one food record read by Gson and carries it through Android Parcels. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FoodEntity2(@SerializedName("id") val id: Long?,
                       @SerializedName("img") val img: String?,
                       @SerializedName("name") val name: String?) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The nullable id is written with an int flag in front of it: 0 means null and nothing
        // follows, and 1 means a long follows.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(img)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "YiJiFoodEntity(id=$id, img=$img, name=$name)"
    }

    class Creator : Parcelable.Creator<FoodEntity2> {
        override fun newArray(size: Int): Array<FoodEntity2?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): FoodEntity2 {
            // Reads the fields back in the order they were written: the flag, then the id if the
            // flag is not 0, then img, then name.
            return FoodEntity2(if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(), parcel.readString())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodEntity2> = Creator()
    }
}
