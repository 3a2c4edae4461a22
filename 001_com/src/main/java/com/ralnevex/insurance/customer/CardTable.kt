/*
 * Carries a plan item's name, type and id list across an Android Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: the name string, then a 0/1 presence
 * flag before the type, then a presence flag, a count and the longs for the ids. Equality and
 * hashing cover all three fields.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class CardTable(
    @field:SerializedName("planItemName") val planItemName: String? = null,
    @field:SerializedName("planItemType") val planItemType: Int? = null,
    @field:SerializedName("planItemIds") val planItemIds: ArrayList<Long>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardTable) return false

        if (planItemName != other.planItemName) return false
        if (planItemType != other.planItemType) return false
        return planItemIds == other.planItemIds
    }

    override fun hashCode(): Int {
        var result = planItemName?.hashCode() ?: 0
        result = 31 * result + (planItemType?.hashCode() ?: 0)
        result = 31 * result + (planItemIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardTable(planItemName=$planItemName, planItemType=$planItemType, planItemIds=$planItemIds)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(planItemName)
        // A leading 0 marks null, so the reader can tell a missing type from a real one; type 3 is
        // written as 1 then 3.
        if (planItemType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(planItemType)
        }
        if (planItemIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the longs so the reader knows how many to read; ids [7, 9]
            // are written as 1, 2, 7, 9.
            dest.writeInt(planItemIds.size)
            for (id in planItemIds) {
                dest.writeLong(id)
            }
        }
    }

    class Creator : Parcelable.Creator<CardTable?> {
        override fun createFromParcel(source: Parcel): CardTable {
            // Kotlin evaluates these arguments left to right, which matches the write order; a 0
            // flag gives null and reads nothing more for that field.
            return CardTable(
                source.readString(),
                source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                source.readInt().takeIf { it != 0 }?.let {
                    val size = source.readInt()
                    // Sets the list's starting capacity to the count that was written, so adding
                    // the ids does not resize it.
                    val planItemIds = ArrayList<Long>(size)
                    for (i in 0 until size) {
                        planItemIds.add(source.readLong())
                    }
                    planItemIds
                }
            )
        }

        override fun newArray(size: Int): Array<CardTable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardTable?> = Creator()
    }
}
