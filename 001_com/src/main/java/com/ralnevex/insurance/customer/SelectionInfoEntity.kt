/*
 * Carries a nullable selection type and value, parsed from JSON and usable as a Parcelable.
 * CREATOR rebuilds the entity through the private Parcel constructor. That constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class SelectionInfoEntity constructor(
    @field:SerializedName("selectionType")
    val selectionType: Int?,
    @field:SerializedName("selectionValue")
    val selectionValue: String?
) : Parcelable {
    /**
     * Reads the presence flag first, and only a nonzero flag is followed by the int. For example,
     * 1,5 restores 5 and 0 restores null, before the string is read.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag; the value itself is written only when it is set
        if (selectionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectionType)
        }
        // The string is written last, after the optional int, so the reader finds it at the
        // matching position.
        parcel.writeString(selectionValue)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionInfoEntity) return false
        if (selectionType != other.selectionType) return false
        if (selectionValue != other.selectionValue) return false
        return true
    }

    override fun hashCode(): Int {
        val result = selectionType?.hashCode() ?: 0
        return 31 * result + (selectionValue?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SelectionInfoEntity(selectionType=$selectionType, selectionValue=$selectionValue)"
    }

    class SelectionInfoCreator : Parcelable.Creator<SelectionInfoEntity> {
        override fun newArray(size: Int): Array<SelectionInfoEntity?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): SelectionInfoEntity = SelectionInfoEntity(parcel)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable unmarshalling looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionInfoEntity> = SelectionInfoCreator()
    }
}
